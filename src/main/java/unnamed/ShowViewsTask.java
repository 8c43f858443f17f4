package unnamed;

import android.view.View;

/** Measuring: the icons show, the pulse field waits for the first estimate. */
public class ShowViewsTask implements Runnable {
    public final MeasureViewPresenter presenter;

    public ShowViewsTask(MeasureViewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * ResetViewsTask runs this too, then hides the icons again.
     */
    @Override
    public void run() {
        presenter.setIcons(View.VISIBLE);
        // "--" stays until the pipeline shows an estimate.
        presenter.bpmText.setText("--");
        presenter.bpmLabel.setText("");
        presenter.accuracyText.setText("");
    }
}
