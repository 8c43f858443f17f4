/*
 * Publishes the activity and its default shared preferences through static fields for other
 * classes to read, puts the measure fragment into the main container on a fresh start, and copies
 * back-camera setting changes into the measure view model's refresh flag. A mode change from the
 * mode selector reaches the fragment in the container only if that fragment is the measure
 * fragment. The options menu swaps a settings fragment into the same container and pushes it on
 * the back stack.
 */
package ki.facehr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.xunkong.facehrm.R;

import ki.facehr._old.used.fragment.FragmentModeChange;
import ki.facehr._old.used.fragment.FragmentSettingsAdvanced;
import ki.facehr._old.used.fragment.FragmentSettingsMain;
import unnamed.AdvancedSettingsModel;
import unnamed.Analytics;
import unnamed.MeasureFaceFragment;
import unnamed.MeasureViewModel;
import unnamed.MeasurementMode;
import unnamed.ViewModelLookup;

/**
 * The start: shows the measure screen, hands it the chosen mode, and opens the settings screens
 * from the options menu.
 */
public class ActivityMain extends AppCompatActivity implements FragmentModeChange.OnMeasurementModeChangeListener {
    /**
     * Null until the first onCreate, and after that the most recently created instance.
     */
    public static ActivityMain instance;
    public static SharedPreferences preferences;
    public static SharedPreferences settings;
    public static Analytics analytics = new Analytics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both fields hold the same object, so code may read either one.
        settings = preferences;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // measure fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MeasureFaceFragment()).commitNow();
        }
        // Each back-camera value delivered to this observer, including the current value when
        // observation starts, is copied to modeChangeRefresh so that the mode selector is rebuilt.
        ViewModelLookup.of(this).get(AdvancedSettingsModel.class).backCam.observe(this,
                allowed -> ViewModelLookup.of(this).get(MeasureViewModel.class).modeChangeRefresh.setValue(allowed));
        XkUtil.isFirstStart(this);
    }

    @Override
    public void onMeasurementModeChanged(MeasurementMode measurementMode) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // While a settings screen has replaced the measure fragment, the mode change is dropped.
        if (fragment instanceof MeasureFaceFragment) {
            ((MeasureFaceFragment) fragment).onMeasurementModeChanged(measurementMode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item gives null and goes to the superclass.
        Fragment screen = item.getItemId() == R.id.menu_settings ? new FragmentSettingsMain()
                : item.getItemId() == R.id.menu_settingsAdvanced ? new FragmentSettingsAdvanced() : null;
        if (screen == null) {
            return super.onOptionsItemSelected(item);
        }
        // Added to the back stack so that Back returns to the measure screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, screen).addToBackStack(null).commit();
        return true;
    }
}
