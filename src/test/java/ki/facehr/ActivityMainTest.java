/*
 * Checks that the main activity comes up with the measure fragment in its main container, with the
 * mode selector and the measurement built, and that the policy dialog comes back on every launch
 * until its positive button is pressed.
 */
package ki.facehr;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.xunkong.facehrm.R;

import unnamed.MeasureFaceFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    @Test
    public void startsOnTheMeasureScreenAndShowsThePolicyDialogUntilItIsAgreedTo() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        MeasureFaceFragment measure = (MeasureFaceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(measure.modeChangeFragment.buttonGroup);
        assertNotNull(measure.measurement);
        // On the first launch the policy dialog is showing, and the negative button closes it
        // without agreeing.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A second launch must open a new dialog. After the positive button and an idle main
        // looper, a third launch opens none, so the latest dialog is still the second one.
        Robolectric.buildActivity(ActivityMain.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        ((AlertDialog) second).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Robolectric.buildActivity(ActivityMain.class).setup();
        assertSame(second, ShadowDialog.getLatestDialog());
    }
}
