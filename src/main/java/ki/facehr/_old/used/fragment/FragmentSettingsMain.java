/*
 * Shows the main settings screen from settings_main and attaches listeners when the view is
 * created. These cover a reset entry, age and weight fields that open numeric keyboards, a
 * tracking algorithm choice, and finger and face minimum-confidence seek bars. The age listener
 * rejects bad input with a toast. The algorithm listener warns and starts a ReduceConfidenceTimer
 * when the accurate tracker is chosen. Both confidence listeners log the shifted value and show it
 * in the summary, and every listener that accepts a value returns true so the preference stores
 * it.
 */
package ki.facehr._old.used.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeekBarPreference;

import com.xunkong.facehrm.R;

import ki.facehr.ActivityMain;

import unnamed.BasePreferenceFragment;
import unnamed.GradientBackgroundHelper;
import unnamed.ReduceConfidenceTimer;
import unnamed.ResetHelper;

public class FragmentSettingsMain extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        a(R.xml.settings_main, rootKey);
    }

    /**
     * Returns true to mark the click as handled.
     */
    public boolean onResetClicked(Preference preference) {
        ResetHelper.resetManager.a(c());
        ResetHelper.resetManager.a();

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        GradientBackgroundHelper.applyGradientBackground(v, c());
        a((CharSequence) "settings_main_reset").setOnPreferenceClickListener(this::onResetClicked);

        PreferenceGroup ageScreen = getPreferenceScreen();
        EditTextPreference ageChooser = (EditTextPreference) (ageScreen == null ? null
                : ageScreen.findPreference("settings_main_age"));

        ageChooser.setOnBindEditTextListener(editText ->
        {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        });

        ageChooser.setOnPreferenceChangeListener((preference, newValue) ->
        {
            // Empty or null input, a non-integer such as "abc" (its NumberFormatException is
            // caught below) and any number outside 0 to 150 all show the same toast and return
            // false, which keeps the stored age unchanged. "150" passes and "151" fails.
            if(newValue == null || newValue.toString().isEmpty())
            {
                Toast.makeText(j(), a(R.string.settings_alert_ageAreNotSupported), Toast.LENGTH_LONG).show();
                return false;
            }

            try
            {
                // Decimals such as "30.5" also fail to parse here and end in the catch block.
                int i = Integer.parseInt(newValue.toString());

                if(i < 0 || i > 150)
                {
                    Toast.makeText(j(), a(R.string.settings_alert_ageAreNotSupported), Toast.LENGTH_LONG).show();
                    return false;
                }

                return true;
            }
            catch (Exception _ex)
            {
                Toast.makeText(j(), a(R.string.settings_alert_ageAreNotSupported), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        PreferenceGroup weightScreen = getPreferenceScreen();
        EditTextPreference weightChooser = (EditTextPreference) (weightScreen == null ? null
                : weightScreen.findPreference("settings_main_weight"));
        // Weight gets no change listener, so any text the field accepts is stored as entered,
        // decimals included.
        weightChooser.setOnBindEditTextListener(editText ->
        {
            // Only show number keyboard for editing weight
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        });
        
        PreferenceGroup algorithmScreen = getPreferenceScreen();
        Preference algorithm = null;
        if(algorithmScreen != null)
        {
            algorithm = algorithmScreen.findPreference("settings_main_algorithm");
        }

        // Unlike age and weight, the algorithm preference is optional; when it is not on the
        // screen, no listener is attached.
        if(algorithm != null)
        {
            algorithm.setOnPreferenceChangeListener((preference, newValue) ->
            {
                ActivityMain.analytics.logEvent("tacking_algorithm", newValue.toString());

                // Only tracking_accurate triggers the warning and the timer, and the change is
                // accepted in every case.
                if(newValue.toString().equals("tracking_accurate"))
                {
                    Toast.makeText(j(),
                            w().getString(R.string.settings_alert_algorithmCouldReduceConfidence),
                            Toast.LENGTH_LONG).show();

                    // Each selection of tracking_accurate creates and starts a new timer bound to
                    // this fragment.
                    ReduceConfidenceTimer reduceConfidenceTimer = new ReduceConfidenceTimer(this, 2500L, 3000L);
                    reduceConfidenceTimer.start();
                }

                return true;
            });
        }
        
        SeekBarPreference fingerMinConfidence = (SeekBarPreference) a((CharSequence) "settings_main_minConfidenceFinger");

        fingerMinConfidence.setOnPreferenceChangeListener((preference, newValue) ->
        {
            Integer value = Integer.valueOf(String.valueOf(newValue));
            // Raw seek bar values are offsets from 70, so a raw 15 is logged and shown as 85.
            value += 70;
            ActivityMain.analytics.logEvent("minFingerConfidence", value.toString());
            Bundle bnd = new Bundle();
            bnd.putInt("minConfidenceValue", value);
            // The value is logged twice: as text under minFingerConfidence and as an int in a
            // Bundle under minFingerConfidenceChanged.
            ActivityMain.analytics.logEvent("minFingerConfidenceChanged", bnd);

            preference.setSummary(String.format(a(R.string.settings_turbo_min_confidence_hint), value));
            return true;
        });

        SeekBarPreference faceMinConfidence = (SeekBarPreference) a((CharSequence) "settings_main_minConfidenceFace");

        faceMinConfidence.setOnPreferenceChangeListener((preference, newValue) ->
        {
            Integer value = Integer.valueOf(String.valueOf(newValue));
            // Applies the same +70 shift and double logging as the finger bar, under the face
            // event names.
            value += 70;
            ActivityMain.analytics.logEvent("minFaceConfidence", value.toString());
            Bundle bnd = new Bundle();
            bnd.putInt("minConfidenceValue", value);
            ActivityMain.analytics.logEvent("minFaceConfidenceChanged", bnd);

            preference.setSummary(String.format(a(R.string.settings_turbo_min_confidence_hint), value));
            return true;
        });

        return v;
    }
}
