package unnamed;

/** Shows on the detection icon and in the hint whether the finger or face is found. */
public class ResultListener implements DataSource.Listener<Reading<Boolean>> {
    public final MeasurePresenter measurePresenter;

    public ResultListener(MeasurePresenter measurePresenter) {
        this.measurePresenter = measurePresenter;
    }

    @Override
    public void onData(Reading<Boolean> found) {
        MeasureViewPresenter presenter = measurePresenter.presenter;
        // The view is changed only on the UI thread, whichever thread publishes the reading.
        presenter.activity.runOnUiThread(() -> presenter.showDetection(found.value));
    }
}
