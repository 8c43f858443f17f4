package unnamed;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import com.xunkong.facehrm.R;

/**
 * Puts every setting back to its default: a(activity) takes the activity, a() resets and reloads
 * its screen.
 */
public class ResetHelper {
    public static final ResetHelper resetManager = new ResetHelper();

    public Activity activity;

    public void a(Activity activity) {
        this.activity = activity;
    }

    /**
     * a(activity) must have run first, or activity is still null here.
     */
    public void a() {
        // commit writes synchronously, so the defaults below see the cleared file.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        // true reads the defaults again regardless of an earlier run.
        PreferenceManager.setDefaultValues(activity, R.xml.settings_main, true);
        PreferenceManager.setDefaultValues(activity, R.xml.settings_advanced, true);
        // Recreating reloads every screen with the reset values.
        activity.recreate();
    }
}
