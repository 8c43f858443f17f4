/*
 * Hands each change of the back-camera preference, together with the model to update, to
 * FragmentSettingsAdvanced.onBackCamChanged. That method's boolean result decides whether the
 * preference stores the new value.
 */
package unnamed;

import androidx.preference.Preference;

import ki.facehr._old.used.fragment.FragmentSettingsAdvanced;

public class BackCamChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdvancedSettingsModel model;

    public BackCamChangeListener(AdvancedSettingsModel model) {
        this.model = model;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return FragmentSettingsAdvanced.onBackCamChanged(model, preference, newValue);
    }
}
