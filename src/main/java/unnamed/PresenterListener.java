package unnamed;

/** Records each pulse that the screen shows. */
public class PresenterListener {
    public final MeasurePresenter measurePresenter;

    public PresenterListener(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    public void onPulseShown(Output output) {
        // pulses is static, so every listener instance appends to one shared list.
        MeasurementRecorder.pulses.add(output);
    }
}
