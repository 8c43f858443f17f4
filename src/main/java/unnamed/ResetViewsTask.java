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
        // the measuring state's cleared texts, without the icons
        new ShowViewsTask(presenter).run();
        // ShowViewsTask makes the icons visible, so they are hidden again afterwards.
        presenter.setIcons(View.INVISIBLE);
        // null means no detection is known yet.
        presenter.found = null;
    }
}
