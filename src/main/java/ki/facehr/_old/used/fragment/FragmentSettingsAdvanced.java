/*
 * Shows the advanced settings screen from settings_advanced and wires its change listeners when
 * the view is created. The chart-points and back-camera switches get listeners built around an
 * AdvancedSettingsModel obtained through ViewModelLookup. The rest/active BPM threshold seek bar
 * rewrites its own summary with the shifted value.
 */
package ki.facehr._old.used.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.xunkong.facehrm.R;

import unnamed.AdvancedSettingsModel;
import unnamed.BackCamChangeListener;
import unnamed.BasePreferenceFragment;
import unnamed.ChartPointsChangeListener;
import unnamed.GradientBackgroundHelper;
import unnamed.ViewModelLookup;

public class FragmentSettingsAdvanced extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        a(R.xml.settings_advanced, rootKey);
    }
    
    /**
     * Writes the switch's new value into the model's chartPoints and returns true so that the
     * preference keeps it. newValue must be a Boolean, or the cast throws.
     */
    public static boolean onChartPointsChanged(AdvancedSettingsModel advancedSettingsModel, Preference preference, Object newValue)
    {
        advancedSettingsModel.chartPoints.setValue((Boolean)newValue);
        return true;
    }
    
    /**
     * Works like onChartPointsChanged, but feeds the model's backCam value from the back-camera
     * switch.
     */
    public static boolean onBackCamChanged(AdvancedSettingsModel advancedSettingsModel, Preference preference, Object newValue)
    {
        advancedSettingsModel.backCam.setValue((Boolean)newValue);
        return true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        
        // Find show points preference
        SwitchPreferenceCompat showPointsPreference = (SwitchPreferenceCompat) a((CharSequence) "settings_advanced_chart_show_points");
        
        // Get the advanced settings view model
        AdvancedSettingsModel advancedSettingsModel = ViewModelLookup.of(c()).get(AdvancedSettingsModel.class);

        showPointsPreference.setOnPreferenceChangeListener(new ChartPointsChangeListener(advancedSettingsModel));

        SwitchPreferenceCompat showBackCamPreference = (SwitchPreferenceCompat) a((CharSequence) "settings_allow_backcam");

        showBackCamPreference.setOnPreferenceChangeListener(new BackCamChangeListener(advancedSettingsModel));
        
        SeekBarPreference restActiveThreshold = (SeekBarPreference) a((CharSequence) "settings_advanced_restActiveBpmThreshold");
        
        restActiveThreshold.setOnPreferenceChangeListener((preference, newValue) ->
        {
            Integer value = Integer.valueOf(String.valueOf(newValue));
            // The seek bar holds an offset from 60, so a raw 20 is shown as 80. This listener runs
            // only on a change, so the summary is rewritten only then.
            value += 60;
            preference.setSummary(String.format(a(R.string.settings_advanced_restActiveBpmThreshold_hint), value));
            return true;
        });

        GradientBackgroundHelper.applyGradientBackground(v, c());
        return v;
    }
}
