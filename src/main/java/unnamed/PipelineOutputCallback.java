package unnamed;

import ki.facehr.ActivityMain;

/**
 * Hands each estimate to the screen; the pulse itself shows only when the confidence reaches the
 * mode's minimum confidence setting (stored value + 70).
 */
public class PipelineOutputCallback {
    public final MeasurePresenter measurePresenter;

    public PipelineOutputCallback(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    public void onOutput(Output output) {
        // BACKCAMERA_FACE uses the face setting.
        String key = measurePresenter.mode == MeasurementMode.FINGER ? "settings_main_minConfidenceFinger" : "settings_main_minConfidenceFace";
        // Stored value plus 70. The default 0 needs 70% confidence, and a stored 10 needs 80%.
        boolean showPulse = output.confidence >= ActivityMain.preferences.getInt(key, 0) + 70;
        MeasureViewPresenter presenter = measurePresenter.presenter;
        presenter.activity.runOnUiThread(() -> presenter.showOutput(output, showPulse));
    }
}
