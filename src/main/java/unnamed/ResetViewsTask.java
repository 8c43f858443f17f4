package unnamed;

import android.view.View;

/** Idle: no pulse, no confidence, no icons. */
public class ResetViewsTask implements Runnable {
    public final MeasureViewPresenter presenter;

    public ResetViewsTask(MeasureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.bpmText.setText("--");
        presenter.bpmLabel.setText("");
        presenter.accuracyText.setText("");
        presenter.setIcons(View.INVISIBLE);
        presenter.found = null;
    }
}
