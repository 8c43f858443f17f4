package unnamed;

/** Shows how far the pipeline's window has filled before the first estimate. */
public class PipelineListener {
    public final MeasurePresenter measurePresenter;

    public PipelineListener(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    public void onProgress(int percent) {
        MeasureViewPresenter presenter = measurePresenter.presenter;
        // At 100 the text is left for the first estimate to overwrite with its confidence.
        if (percent < 100) {
            presenter.activity.runOnUiThread(() -> presenter.showProgress(percent));
        }
    }
}
