package unnamed;

/** Preparing: the pulse field waits for the camera. */
public class PrepareViewsTask implements Runnable {
    public final MeasureViewPresenter presenter;

    public PrepareViewsTask(MeasureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The view is touched directly, so this must run on the UI thread.
        presenter.bpmText.setText("...");
    }
}
