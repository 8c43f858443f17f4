package unnamed;

import android.view.View;

import com.xunkong.facehrm.R;

/** The camera could not be opened: no icons, and the hint says so. */
public class CameraErrorTask implements Runnable {
    public final MeasureViewPresenter presenter;

    public CameraErrorTask(MeasureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.setIcons(View.INVISIBLE);
        presenter.bpmText.setText("--");
        presenter.hintController.showPersistent(R.string.measure_hint_cameraError);
    }
}
