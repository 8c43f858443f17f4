package ki.facehr;

import static org.junit.Assert.*;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.xunkong.facehrm.R;

import unnamed.MeasureFaceFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    @Test
    public void startsOnTheMeasureScreenAndShowsThePolicyDialogOnlyOnTheFirstStart() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        MeasureFaceFragment measure = (MeasureFaceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(measure.modeChangeFragment.buttonGroup);
        assertNotNull(measure.measurement);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();

        Robolectric.buildActivity(ActivityMain.class).setup();
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
