package unnamed;

/** Puts the result views back to waiting when the pipeline has lost the finger or face. */
public class PipelineEventListener implements DataSource.Listener<String> {
    public final MeasurePresenter measurePresenter;

    public PipelineEventListener(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    @Override
    public void onData(String event) {
        // Only the lost event acts, and a null event is ignored. The views change on the UI
        // thread.
        if (SignalPipeline.EVENT_LOST.equals(event)) {
            measurePresenter.presenter.activity.runOnUiThread(new ShowViewsTask(measurePresenter.presenter));
        }
    }
}
