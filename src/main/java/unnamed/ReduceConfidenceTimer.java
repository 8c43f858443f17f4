package unnamed;

import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.xunkong.facehrm.R;

/**
 * Shows the warning that the accurate tracking algorithm could reduce confidence once more when
 * it runs out, while its settings screen is still there.
 */
public class ReduceConfidenceTimer extends CountDownTimer {
    public final Fragment fragment;

    public ReduceConfidenceTimer(Fragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    /**
     * Only the end of the countdown matters, so ticks do nothing.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The fragment may have left its activity by the time this runs, and requireContext throws
        // if it is not added.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), R.string.settings_alert_algorithmCouldReduceConfidence, Toast.LENGTH_LONG).show();
        }
    }
}
