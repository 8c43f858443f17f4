package unnamed;

/** Records each signal sample that enters the pipeline. */
public class PipelineInputCallback {
    public final MeasurePresenter measurePresenter;

    public PipelineInputCallback(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    public void onInput(Signal signal) {
        // Appends to the static list that MeasurementRecorder.finish reports.
        MeasurementRecorder.entries.add(signal);
    }
}
