/*
 * Builds and runs one measurement session. The constructor picks a frame analyzer from the mode,
 * the tracking checkbox and the algorithm setting, then creates a camera controller that feeds
 * frames to that analyzer. It also wires the analyzer's signal and result sources into a
 * SignalPipeline, with callback and listener objects that each receive this presenter. start()
 * clears recorded entries, queues view setup on the UI thread, installs a circle mask layer,
 * starts the camera and gives the layered view a square source size. deactivate() finishes the
 * recorder and stops the camera.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import ki.facehr.ActivityMain;
import ki.pulsedetection.newApi.service.common.view.LayeredView;

public final class MeasurePresenter {
    /**
     * Declared as Pipeline, but the constructor always builds a SignalPipeline, and its casts rely
     * on that.
     */
    public final Pipeline<Signal, Output> pipeline;

    public final MeasurementMode mode;
    public final Measurement measurement;
    public final CameraController camera;
    public final LayeredView layeredView;
    public final DataSource<Reading<Boolean>> resultSource;
    public final Analyzer analyzer;
    public final Activity activity;
    public final MeasureViewPresenter presenter;
    /**
     * Setting strings such as tracking_accurate or medium, which steer the analyzer and preview
     * size choices in the constructor.
     */
    public final String betaAlgorithm;
    public final String betaCameraResolution;

    public final Measurement getMeasurement() {
        return this.measurement;
    }

    @SuppressLint({"MissingPermission"})
    public final void start() {
        Log.v(AndroidUtils.tagOf(this), "start()");
        // Recorded entries are cleared before anything starts, so the new session records from
        // empty.
        MeasurementRecorder.entries.clear();
        MeasureViewPresenter presenter = this.presenter;
        // runOnUiThread runs a task at once when already on the UI thread and posts it otherwise.
        // Either way the tasks run in the order queued: reset, prepare, init, show, then started.
        presenter.activity.runOnUiThread(new ResetViewsTask(presenter));
        presenter = this.presenter;
        presenter.activity.runOnUiThread(new PrepareViewsTask(presenter));
        presenter.activity.runOnUiThread(new InitViewsTask(presenter));
        presenter = this.presenter;
        presenter.activity.runOnUiThread(new ShowViewsTask(presenter));
        presenter = this.presenter;
        final LayeredView maskView = presenter.layeredView;
        float maskAlpha = presenter.getMaskAlpha();
        View sizeView = presenter.layeredView;
        cj6.a((Object) sizeView, "layeredView");
        // Read at call time. A view that has not been laid out yet reports 0 width and height, and
        // those values go into the mask drawable as they are.
        int width = sizeView.getWidth();
        sizeView = presenter.layeredView;
        cj6.a((Object) sizeView, "layeredView");
        int height = sizeView.getHeight();

        // The mask is stored under the key circleMask, using the presenter's mask alpha and the
        // sizes read above.
        presenter.layeredView.setLayer("circleMask", new CircleMaskDrawable(maskView, maskAlpha, width, height), 2L);
        presenter = this.presenter;
        presenter.activity.runOnUiThread(new StartedViewsTask(presenter));

        // A camera failure is shown through CameraErrorTask and passed to ip.a. start() still goes
        // on to the analytics and sizing below.
        try {
            this.camera.start();
        } catch (Exception e) {
            presenter = this.presenter;
            presenter.activity.runOnUiThread(new CameraErrorTask(presenter));
            ip.a(e);
        }

        // String.valueOf gives the text null when there is no preview size. The 200 by 200
        // fallback below applies only after this.
        ActivityMain.analytics.setUserProperty("camera_resolution", String.valueOf(camera.previewSize));

        LayeredView mLayeredView = this.layeredView;
        CameraController cam = this.camera;
        if (mLayeredView != null) {
            q40 size = cam.previewSize;
            if (size == null) {
                size = new q40(200, 200);
            }

            // Example: a size of (640, 480) gives sLt 480 and a 480 by 480 source. The fallback
            // gives 200 by 200.
            int sLt = Math.min(size.a, size.b);
            Math.max(size.a, size.b);
            // square source size from the shorter preview side
            mLayeredView.setSourceSize(sLt, sLt, cam.previewTransform);
        }
    }

    public final void deactivate() {
        Log.v(AndroidUtils.tagOf(this), "deactivate()");
        // The recorder is finished before the camera is stopped.
        MeasurementRecorder.finish();
        this.camera.stop();
        Log.v(AndroidUtils.tagOf(this), "deactivate() finished");
    }

    public MeasurePresenter(Measurement _case
            , MeasurementMode mode, LayeredView layeredView
            , Activity activity, MeasureViewPresenter presenter
            , String betaAlgorithm
            , String betaCameraResolution)
    {
        // Each argument must be non-null. A null one is passed by name to cj6.a, and then throw
        // null raises a NullPointerException.
        if(_case==null) {
            cj6.a("case");
            throw null;
        }
        if(mode==null) {
            cj6.a("mode");
            throw null;
        }
        if(layeredView==null) {
            cj6.a("layeredView");
            throw null;
        }
        if(activity==null) {
            cj6.a("activity");
            throw null;
        }
        if(presenter==null) {
            cj6.a("presenter");
            throw null;
        }
        if(betaAlgorithm==null) {
            cj6.a("beta_algorithm");
            throw null;
        }
        if(betaCameraResolution==null) {
            cj6.a("beta_cameraResoultion");
            throw null;
        }
        this.measurement = _case;
        this.mode = mode;
        this.layeredView = layeredView;
        this.activity = activity;
        this.presenter = presenter;
        this.betaAlgorithm = betaAlgorithm;
        this.betaCameraResolution = betaCameraResolution;

        // The tracking and flash checkboxes are read only here, so later changes apply only to a
        // newly built presenter.
        CheckBox trackingEnabled = this.presenter.trackingEnabled;
        cj6.a((Object) trackingEnabled, "trackingEnabled");
        boolean trackingEnabledAsBool = trackingEnabled.isChecked();

        Analyzer analyzer;
        // FACE and BACKCAMERA_FACE use a tracking analyzer when tracking is checked: accurate for
        // tracking_accurate, fast for anything else. When tracking is unchecked they use the
        // static analyzer. FINGER uses the finger analyzer, and any other mode throws.
        switch (this.mode) {
            case FACE:
            case BACKCAMERA_FACE: {
                if (trackingEnabledAsBool) {
                    if(cj6.a((Object) this.betaAlgorithm, (Object)"tracking_accurate"))
                        analyzer = new AccurateTrackingFaceAnalyzer(this.layeredView, null, 4);
                    else
                        analyzer = new FastTrackingFaceAnalyzer(this.layeredView, null, 4);
                } else {
                    analyzer = new StaticFaceAnalyzer(this.layeredView, null, 4);
                }
                break;
            }
            case FINGER: {
                analyzer = new FingerAnalyzer(this.layeredView, null, 4);
                break;
            }
            default: {
                throw new fh6();
            }
        }

        this.analyzer = analyzer;

        MeasurementMode cameraMode = this.mode;
        CheckBox flash = this.presenter.flashEnabled;
        cj6.a((Object) flash, "flashEnabled");
        boolean flashBool = flash.isChecked();
        Analyzer frameAnalyzer = this.analyzer;

        int cameraId;
        // Only FACE uses the front camera, by the id the device gives. BACKCAMERA_FACE and FINGER use
        // the back camera.
        if (cameraMode == MeasurementMode.FACE) {
            cameraId = CameraController.Companion.getFrontCameraId();
        } else {
            cameraId = CameraController.Companion.getBackCameraId();
        }

        // the flash is only used for finger measurements
        boolean flashEnabled = flashBool && cameraMode == MeasurementMode.FINGER;
        CameraController camera = new CameraController(this.activity, cameraId
                , flashEnabled, new AnalyzerFrameListener(frameAnalyzer));
        // Sets a square preview request for each setting: veryhigh 700, high 500, medium 360, low
        // 250. Any other value keeps the controller's own defaults.
        switch (this.betaCameraResolution) {
            case "veryhigh":
                camera.previewHeight = 700;
                camera.previewWidth = 700;
                break;
            case "medium":
                camera.previewHeight = 360;
                camera.previewWidth = 360;
                break;
            case "low":
                camera.previewHeight = 250;
                camera.previewWidth = 250;
                break;
            case "high":
                camera.previewHeight = 500;
                camera.previewWidth = 500;
                break;
            default:
                break;
        }
        this.camera = camera;

        // The analyzer's result source feeds both the pipeline and ResultListener.
        this.resultSource = this.analyzer.getResults();
        PipelineInputCallback inputCallback = new PipelineInputCallback(this);
        PipelineOutputCallback outputCallback = new PipelineOutputCallback(this);
        DataSource<Signal> signals = this.analyzer.getSignals();
        this.pipeline = new SignalPipeline(0L, 0, 0, inputCallback, outputCallback, this.resultSource, signals, 7);
        // The listeners are attached only after the pipeline exists.
        this.presenter.listener = new PresenterListener(this);
        SignalPipeline signalPipeline = (SignalPipeline) this.pipeline;
        PipelineListener pipelineListener = new PipelineListener(this);
        signalPipeline.listeners.add(pipelineListener);
        signalPipeline = (SignalPipeline) this.pipeline;
        PipelineEventListener eventListener = new PipelineEventListener(this);
        signalPipeline.events.listeners.add(eventListener);
        this.resultSource.addListener(new ResultListener(this));
    }
}
