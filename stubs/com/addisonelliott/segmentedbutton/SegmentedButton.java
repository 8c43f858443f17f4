package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the segmented-button library's button: one segment of a SegmentedButtonGroup. */
public class SegmentedButton extends Button {
    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the segment's text and drawable. */
    public void setSelectedDrawableTint(int color) {
        // Colours the text always, not the selected drawable's tint as in the library.
        setTextColor(color);
    }
}
