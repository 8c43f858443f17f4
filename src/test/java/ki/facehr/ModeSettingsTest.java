/*
 * Drives the main activity through Robolectric to check that the measuring mode selector, the main
 * and advanced settings screens and the measure screen stay in step. Small helpers reach into
 * whatever fragment sits in the main container. tap presses a mode button by index, buttons counts
 * the selector's buttons, mode reads the stored index, and set passes a value through a
 * preference's change listener before storing it, as a user edit would. Opening a menu and popping
 * the back stack each idle the main looper, so fragment transactions finish before the next
 * assertion.
 */
package ki.facehr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import androidx.preference.*;
import com.xunkong.facehrm.R;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingsTest {
    ActivityController<ActivityMain> c;
    ActivityMain a;

    @Before public void start() { c = Robolectric.buildActivity(ActivityMain.class).setup(); a = c.get(); }

    MeasureFaceFragment m() { return (MeasureFaceFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_container); }

    void tap(int i) { m().modeChangeFragment.buttonGroup.getButtons().get(i).performClick(); }

    /**
     * The selector's buttons sit inside child groups of the mode container, so the count adds up
     * the children of each group.
     */
    int buttons() {
        ViewGroup g = a.findViewById(R.id.measure_container_modeChange);
        int n = 0;
        for (int i = 0; i < g.getChildCount(); i++) n += ((ViewGroup) g.getChildAt(i)).getChildCount();
        return n;
    }

    int vis(int id) { return a.findViewById(id).getVisibility(); }

    /**
     * The mode index is kept in the activity's private preferences under "mode". A result of -1
     * means nothing is stored.
     */
    int mode() { return a.getPreferences(0).getInt("mode", -1); }

    int pos() { return m().modeChangeFragment.getSelectedPosition(); }

    void open(int menu) { shadowOf(a).clickMenuItem(menu); idle(); }

    void back() { a.getSupportFragmentManager().popBackStackImmediate(); idle(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    <T extends Preference> T p(String k) { return ((PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.main_container)).findPreference(k); }

    String sum(String k) { return p(k).getSummary().toString(); }

    /**
     * Returns false when the change listener refuses the value, leaving the stored one as it was.
     * Otherwise it stores the value with the setter for the preference's type, so the value's
     * class must fit: String for text and list, Integer for seek bars and Boolean for two-state
     * switches.
     */
    boolean set(String k, Object v) {
        Preference q = p(k);
        if (!q.callChangeListener(v)) return false;
        if (q instanceof EditTextPreference) ((EditTextPreference) q).setText((String) v);
        else if (q instanceof ListPreference) ((ListPreference) q).setValue((String) v);
        else if (q instanceof SeekBarPreference) ((SeekBarPreference) q).setValue((Integer) v);
        else ((TwoStatePreference) q).setChecked((Boolean) v);
        return true;
    }

    /**
     * Turns the back camera option on or off in the advanced screen and returns to the measure
     * screen. It fails if the change is refused.
     */
    void backCam(boolean on) { open(R.id.menu_settingsAdvanced); assertTrue(set("settings_allow_backcam", on)); back(); }

    // the picked mode is stored, survives recreate and leaving, and drives the measure screen.
    @Test public void modeChoiceComesBack() {
        // Button 1 is finger mode, and it shows the flash box (visibility 0 is VISIBLE).
        tap(1);
        assertEquals(MeasurementMode.FINGER, m().currentMode);
        assertEquals(0, vis(R.id.measure_checkBox_flash));
        // Face is picked before the recreate, so the restored activity and a trip through settings
        // must both bring back index 0.
        tap(0);
        c.recreate(); a = c.get();
        open(R.id.menu_settings); back();
        assertEquals(0, pos());
        assertEquals(0, mode());
        assertEquals(2, buttons());
        assertEquals(MeasurementMode.FACE, m().currentMode);
        assertEquals(0, vis(R.id.measure_button_howToMeasure));
        // Visibility 4 is INVISIBLE: face mode hides the flash box.
        assertEquals(4, vis(R.id.measure_checkBox_flash));
        tap(1); open(R.id.menu_settings); back();
        assertEquals(0, vis(R.id.measure_checkBox_flash));
    }

    // An unknown stored index reads as face.
    @Test public void unknownModeIsFace() {
        // Index 7 matches no position of the selector.
        a.getPreferences(0).edit().putInt("mode", 7).commit();
        assertEquals(MeasurementMode.FACE, m().modeChangeFragment.getMeasurementMode());
    }

    // the back camera switch rebuilds the selector keeping its position, else face; rest/active shows offset 60.
    @Test public void advancedSettings() {
        // With the back camera allowed, the selector grows to three buttons and the finger
        // selection stays at position 1.
        backCam(true);
        assertEquals(3, buttons());
        assertEquals(1, pos());
        tap(2);
        assertEquals(2, mode());
        // Turning the option off while the third button is picked removes that button. The
        // selection then falls to face at position 0, and that index is stored.
        backCam(false);
        assertEquals(2, buttons());
        assertEquals(0, pos());
        assertEquals(0, mode());
        assertEquals(MeasurementMode.FACE, m().currentMode);
        open(R.id.menu_settingsAdvanced);
        // A threshold of 20 shows as 80 in the summary (20 + 60).
        assertTrue(set("settings_advanced_restActiveBpmThreshold", 20));
        assertTrue(sum("settings_advanced_restActiveBpmThreshold").contains("80"));
    }

    // age, confidence summary, accurate warning and its timer, camera resolution, reset.
    @Test public void mainSettings() {
        open(R.id.menu_settings);
        assertTrue(set("settings_main_age", "35"));
        // A minimum confidence of 15 shows as 85 in the summary (15 + 70).
        assertTrue(set("settings_main_minConfidenceFinger", 15));
        assertTrue(sum("settings_main_minConfidenceFinger").contains("85"));
        String warn = a.getString(R.string.settings_alert_algorithmCouldReduceConfidence);
        // Picking the accurate algorithm shows the warning at once. After the toasts are cleared
        // and 2.5 s of looper time has passed, the timer shows it a second time.
        assertTrue(set("settings_main_algorithm", "tracking_accurate"));
        assertEquals(warn, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(warn, ShadowToast.getTextOfLatestToast());
        // Back on the measure screen, the "low" resolution gives the camera controller a preview
        // width and height of 250.
        assertTrue(set("settings_main_cameraResolution", "low"));
        back();
        assertEquals("low", m().getCameraResolution());
        CameraController cam = m().measurement.measurePresenter.camera;
        assertEquals(250, cam.previewWidth);
        assertEquals(250, cam.previewHeight);
        open(R.id.menu_settings);
        // Reset recreates the activity, so the static instance is fetched again before the cleared
        // values and defaults are read.
        p("settings_main_reset").performClick();
        idle();
        a = ActivityMain.instance;
        assertNull(this.<EditTextPreference>p("settings_main_age").getText());
        assertEquals(0, this.<SeekBarPreference>p("settings_main_minConfidenceFinger").getValue());
        assertEquals("tracking_fast", this.<ListPreference>p("settings_main_algorithm").getValue());
        assertEquals("medium", this.<ListPreference>p("settings_main_cameraResolution").getValue());
    }

    // Ages that are empty, above 150 or not a number are refused with the toast.
    @Test public void ageRefused() {
        open(R.id.menu_settings);
        for (String v : new String[] {"", "200", "abc"}) {
            ShadowToast.reset();
            assertFalse(set("settings_main_age", v));
            assertEquals(a.getString(R.string.settings_alert_ageAreNotSupported), ShadowToast.getTextOfLatestToast());
        }
    }
}
