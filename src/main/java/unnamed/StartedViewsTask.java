package unnamed;

/** Started: the hint tells where the finger or face goes. */
public class StartedViewsTask implements Runnable {
    public final MeasureViewPresenter presenter;

    public StartedViewsTask(MeasureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Shown on start, since nothing has been found yet.
        presenter.hintController.showPersistent(presenter.notFoundHint());
    }
}
