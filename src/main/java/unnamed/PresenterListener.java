package unnamed;

import android.os.Bundle;

import ki.facehr.ActivityMain;

/** Records and logs each pulse that the screen shows. */
public class PresenterListener {
    public final MeasurePresenter measurePresenter;

    public PresenterListener(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    public void onPulseShown(Output output) {
        MeasurementRecorder.pulses.add(output);
        Bundle bundle = new Bundle();
        bundle.putInt("bpm", (int) Math.round(output.bpm));
        bundle.putInt("confidence", output.confidence);
        bundle.putString("mode", measurePresenter.mode.key);
        ActivityMain.analytics.logEvent("measurement_result", bundle);
    }
}
