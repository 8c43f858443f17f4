/*
 * A Runnable, to post on the UI thread, that sets both the detection and confidence icons to the
 * "none" state.
 */
package unnamed;

import com.xunkong.facehrm.R;

/** Nothing detected yet, and no confidence. */
public class InitViewsTask implements Runnable {
    public final MeasureViewPresenter presenter;

    public InitViewsTask(MeasureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.detectionImage.setImageResource(R.drawable.ic_status_none);
        presenter.confidenceImage.setImageResource(R.drawable.ic_status_none);
    }
}
