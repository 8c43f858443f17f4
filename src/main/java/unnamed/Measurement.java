package unnamed;

import android.app.Activity;

/** One measurement on the measure screen: its views and the presenter that runs it. */
public class Measurement {
    public final MeasureViewPresenter presenter;
    public final MeasurePresenter measurePresenter;
    public boolean running;

    /**
     * The activity's layout must already hold the measure views.
     */
    public Measurement(Activity activity, MeasurementMode mode, String algorithm, String cameraResolution) {
        presenter = new MeasureViewPresenter(activity, mode);
        measurePresenter = new MeasurePresenter(this, mode, presenter.layeredView, activity, presenter, algorithm, cameraResolution);
    }

    public void start() {
        running = true;
        measurePresenter.start();
    }

    /** Deactivates the measurement and puts the views back to idle. */
    public void stop() {
        running = false;
        measurePresenter.deactivate();
        // runOnUiThread runs the reset at once on the UI thread, otherwise posts it.
        presenter.activity.runOnUiThread(new ResetViewsTask(presenter));
    }
}
