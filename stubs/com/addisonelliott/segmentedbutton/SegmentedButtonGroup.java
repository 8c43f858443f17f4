/*
 * Keeps the chosen segment in position and marks it with each button's selected state and a fixed
 * background colour.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for the segmented-button library's group: a row of SegmentedButtons in which a tap
 * selects one and tells the position listener; a(position, animate) selects without telling it.
 */
public class SegmentedButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    public final ArrayList<SegmentedButton> buttons = new ArrayList<>();
    public OnPositionChangedListener listener;
    public int position;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof SegmentedButton) {
            int buttonPosition = buttons.size();
            buttons.add((SegmentedButton) child);
            child.setOnClickListener(view -> {
                a(buttonPosition, true);
                if (listener != null) {
                    listener.onPositionChanged(buttonPosition);
                }
            });
            a(position, false);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<SegmentedButton> getButtons() {
        return buttons;
    }

    /**
     * The animate argument is ignored, so the change is instant, unlike the library, which
     * animates it when animate is true.
     */
    public void a(int position, boolean animate) {
        this.position = position;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(i == position);
            buttons.get(i).setBackgroundColor(i == position ? 0xFF3F51B5 : 0xFFE0E0E0);
        }
    }
}
