/*
 * Lets the user choose face, finger or, when the back-camera setting is on, back-camera-face
 * measurement with a segmented button group. The choice is kept in the host activity's private
 * preferences under "mode". onViewCreated reads the saved index, selects it with a fallback to the
 * first button, and calls setMode. setMode records the index in a static field, retints the
 * buttons, stores the index, logs it and notifies the host. onAttach throws unless the host
 * implements OnMeasurementModeChangeListener.
 */
package ki.facehr._old.used.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.xunkong.facehrm.R;

import java.util.ArrayList;

import ki.facehr.ActivityMain;

import unnamed.MeasurementMode;
import unnamed.ThemeColors;

public class FragmentModeChange extends Fragment {

    public OnMeasurementModeChangeListener listener;
    public SegmentedButtonGroup buttonGroup;

    /**
     * Static, so the last chosen index is shared by every instance and survives view recreation.
     * The tap handler compares against it to skip repeated selections.
     */
    public static int modeIndex;

    public interface OnMeasurementModeChangeListener {
        void onMeasurementModeChanged(MeasurementMode measurementMode);
    }

    public MeasurementMode getMeasurementMode() {
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        // Index 1 (finger) is the default when nothing is saved, and any unknown value maps to
        // face, e.g. a stored 5 returns FACE.
        switch (preferences.getInt("mode", 1)) {
            case 0:
                return MeasurementMode.FACE;
            case 1:
                return MeasurementMode.FINGER;
            case 2:
                return MeasurementMode.BACKCAMERA_FACE;
            default:
                return MeasurementMode.FACE;
        }
    }

    public int getSelectedPosition() {
        return buttonGroup.getPosition();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /**
     * The setting defaults to false, so without it the two-button layout is inflated and index 2
     * has no button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
                             
        // Only show the back camera option if the back camera is allowed
        if(ActivityMain.settings.getBoolean("settings_allow_backcam", false))
            return inflater.inflate(R.layout.fragment_mode_change, container, false);
        else
            return inflater.inflate(R.layout.fragment_mode_change_2_buttons, container, false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Indexes other than 0, 1 and 2 keep FACE for the event and the listener but are still stored
     * as given. A stored 3 therefore reads back as FACE through getMeasurementMode.
     */
    public final void setMode(int i) {
        modeIndex = i;

        MeasurementMode mode = MeasurementMode.FACE;

        // Tints follow the group's current position, not i, so they match i only when the group
        // already shows that position.
        updateButtonTints(buttonGroup);

        switch (i) {
            case 0:
                mode = MeasurementMode.FACE;
                break;
            case 1:
                mode = MeasurementMode.FINGER;
                break;
            case 2:
                mode = MeasurementMode.BACKCAMERA_FACE;
                break;
        }

        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("mode", i);
        editor.commit();
        // The event is logged with mode.key on every setMode call, including the one made from
        // onViewCreated.
        ActivityMain.analytics.logEvent("measurement_mode", mode.key);

        // Fire event to container (activity)
        if (listener != null) {
            listener.onMeasurementModeChanged(mode);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set up the button group
        buttonGroup = view.findViewById(R.id.modeChange_buttonGroup_measureMode);

        updateButtonTints(buttonGroup);

        buttonGroup.setOnPositionChangedListener(position -> {
            // Re-tapping the current button stores, logs and notifies nothing, because the
            // position equals the static modeIndex.
            if(modeIndex != position)
            {
                setMode(position);
            }

        });

        // Get preferences
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Uses the same default of 1 as getMeasurementMode, so a fresh install starts on finger.
        int defaultMode = preferences.getInt("mode", 1);

        // Set saved position
        selectPosition(defaultMode, true);

        // Set saved mode
        setMode(getSelectedPosition()); // the first one when its button is missing
    }

    /**
     * The button whose index equals the group's position gets the theme's selected text color and
     * all others get the standard text color. With the group at position 1 and three buttons,
     * button 1 is highlighted and buttons 0 and 2 are standard.
     */
    public final void updateButtonTints(SegmentedButtonGroup buttonGroup) {
        ArrayList<SegmentedButton> buttons = buttonGroup.getButtons();

        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton b = buttons.get(i);
            b.setSelectedDrawableTint(i == buttonGroup.getPosition() ? ThemeColors.resolve(this, R.attr.modeChangeSelectedTextColor) : ThemeColors.resolve(this, R.attr.standardTextColor));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing at attach time means the listener is set on every attached fragment; the null
        // check in setMode covers calls made before attach.
        if (context instanceof FragmentModeChange.OnMeasurementModeChangeListener) {
            this.listener = (FragmentModeChange.OnMeasurementModeChangeListener) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMeasurementModeChangeListener");
        }
    }

    public void selectPosition(int position, boolean animate) {
        // Indexes at or past the button count fall back to 0, so with the two-button layout a
        // saved 2 is passed on as 0.
        if (position < buttonGroup.getButtons().size()) {
            buttonGroup.a(position, animate);
        }
        else {
            buttonGroup.a(0, animate);
        }
    }
}
