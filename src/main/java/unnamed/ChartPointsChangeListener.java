/*
 * Hands each change of the chart-points preference, together with the model to update, to
 * FragmentSettingsAdvanced.onChartPointsChanged. That method's boolean result decides whether the
 * preference stores the new value.
 */
package unnamed;

import androidx.preference.Preference;

import ki.facehr._old.used.fragment.FragmentSettingsAdvanced;

public class ChartPointsChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdvancedSettingsModel model;

    public ChartPointsChangeListener(AdvancedSettingsModel model) {
        this.model = model;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return FragmentSettingsAdvanced.onChartPointsChanged(model, preference, newValue);
    }
}
