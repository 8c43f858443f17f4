/*
 * Runs a measurement screen. A click starts a camera measurement or stops it, and asks for the
 * camera permission first when it is missing. Each start and cancel is logged to analytics with
 * the time since the previous event. The screen hosts a mode-change child fragment and saves the
 * flash and tracking checkbox choices in ActivityMain.preferences. It also slides the measure view
 * in with a spring and wires the ad buttons. onCreate stores the host activity. onViewCreated
 * builds the views. Mode changes arrive through onMeasurementModeChanged, which rebuilds the
 * Measurement. onResume rebuilds it for the current mode, and onPause cancels a running one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.xunkong.facehrm.R;

import io.reactivex.Observable;

import java.util.Calendar;

import ki.facehr.ActivityMain;
import ki.facehr._old.unused.ActivityOnboarding;
import ki.facehr._old.unused.opengl.GlChartSurfaceView;
import ki.facehr._old.used.fragment.FragmentModeChange;
import ki.pulsedetection.newApi.service.common.view.LayeredView;

public class MeasureFaceFragment extends Fragment implements FragmentModeChange.OnMeasurementModeChangeListener  {
    /**
     * Last mode handled by onMeasurementModeChanged. It is null until the first call, so that call
     * always proceeds, and onViewCreated resets it to null.
     */
    public MeasurementMode currentMode = null;
    public ActivityMain activity;
    public FragmentModeChange modeChangeFragment;
    public HintController hintController;
    /**
     * The one current Measurement. Its running flag decides whether a click starts or stops. It is
     * replaced on every mode change, resume and granted permission.
     */
    public Measurement measurement;
    public View fragmentView;
    public TextView hintText;
    /**
     * The same object as this, set in onCreate, so the anonymous click listener can hand the
     * fragment to RxPermissions.
     */
    public MeasureFaceFragment self;

    public View howToMeasureView;
    public LayeredView layeredView;

    public MeasureFaceFragment() {
        super();
        Log.i("FaceHR::MeasureFaceFrag","Instantiated new " + MeasureFaceFragment.class);
    }

    /**
     * Static forwarders used by the click listener. Each one only calls the matching instance
     * method.
     */
    public static void startMeasurementFor(MeasureFaceFragment mfc) {
        mfc.sendMeasurementStarted();
    }

    public static String getAlgorithmOf(MeasureFaceFragment mfc) {
        return mfc.getTrackingAlgorithm();
    }

    public static String getCameraResolutionOf(MeasureFaceFragment mfc) {
        return mfc.getCameraResolution();
    }

    /**
     * Read from preferences on every call, so each new Measurement gets the current choice. The
     * defaults are tracking_fast here and medium for the resolution below.
     */
    public final String getTrackingAlgorithm() {
        return ActivityMain.preferences.getString("settings_main_algorithm", "tracking_fast");
    }

    public final String getCameraResolution() {
        return ActivityMain.preferences.getString("settings_main_cameraResolution", "medium");
    }

    /**
     * Time in milliseconds of the last start or cancel event, or of onCreate. Each event reports
     * the gap since this time and then resets it.
     */
    public Long st = (long) 0;

    public final void sendMeasurementCancelled() {
        long now = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        // Example: onCreate at time t and a start at t+30000 log time_spent 30000. A cancel 12000
        // ms later logs 12000.
        bundle.putLong("time_spent", now - this.st);
        this.st = System.currentTimeMillis();
        ActivityMain.analytics.logEvent("measurement_cancelled", bundle);
    }

    public final void sendMeasurementStarted() {
        long now = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putLong("time_spent", now - this.st);
        this.st = System.currentTimeMillis();
        ActivityMain.analytics.logEvent("measurement_started", bundle);
    }

    /**
     * Logs the cancel before stopping, so time_spent ends at the stop. A null or idle measurement
     * is left alone. This is called from onPause and from the flash and tracking checkboxes.
     */
    public final void cancelMeasurementIfRunning() {
        if (this.measurement != null && this.measurement.running) {
            sendMeasurementCancelled();
            this.measurement.stop();
        }
    }

    @SuppressLint("CheckResult")
    public View.OnClickListener measureClickListener = new View.OnClickListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onClick(View v) {

            MeasurementMode mode;
            // Falls back to the static ActivityMain.instance when the field is unset.
            if (MeasureFaceFragment.this.activity == null) {
                MeasureFaceFragment.this.activity = ActivityMain.instance;
            }
            // FACE is used when there is no mode fragment or it reports no mode.
            if (MeasureFaceFragment.this.modeChangeFragment == null || MeasureFaceFragment.this.modeChangeFragment.getMeasurementMode() == null) {
                mode = MeasurementMode.FACE;
            } else{
                mode = MeasureFaceFragment.this.modeChangeFragment.getMeasurementMode();
            }
            // A null activity skips to the permission branch, as if the permission were missing.
            if (MeasureFaceFragment.this.activity != null && ContextCompat.checkSelfPermission(MeasureFaceFragment.this.activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                // A new Measurement is built on every start, so the mode and the preferences read
                // now take effect.
                if (MeasureFaceFragment.this.measurement == null || !MeasureFaceFragment.this.measurement.running) {
                    // start measurement
                    MeasureFaceFragment.this.sendMeasurementStarted();
                    MeasureFaceFragment.this.measurement = new Measurement(MeasureFaceFragment.this.activity, mode
                            , getAlgorithmOf(MeasureFaceFragment.this), getCameraResolutionOf(MeasureFaceFragment.this));
                    MeasureFaceFragment.this.measurement.start();
                } else {
                    MeasureFaceFragment.this.sendMeasurementCancelled();
                    MeasureFaceFragment.this.measurement.stop(); //stop measurement
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ask for the camera permission, then prepare a new measurement
                final MeasurementMode final_mode = mode;
                RxPermissions rxPermissions = new RxPermissions(MeasureFaceFragment.this.self);
                // A denied permission delivers false, and nothing is started.
                Observable.just(RxPermissions.TRIGGER).compose(new PermissionsTransformer(rxPermissions, new String[]{"android.permission.CAMERA"})).subscribe(granted -> {
                    if (granted) {
                        // When permission is granted, this logs the start, then builds and starts
                        // the measurement.
                        MeasureFaceFragment.startMeasurementFor(MeasureFaceFragment.this);
                        MeasureFaceFragment.this.measurement = new Measurement(MeasureFaceFragment.this.activity, final_mode, getAlgorithmOf(MeasureFaceFragment.this), getCameraResolutionOf(MeasureFaceFragment.this));
                        MeasureFaceFragment.this.measurement.start();
                    }
                });
            }
        }
    };

    /**
     * Stops any current measurement and lets onMeasurementModeChanged update the views. It then
     * builds a new Measurement without starting it, since only the click listener calls start().
     * The resolution preference is read directly, with the same medium default as
     * getCameraResolution.
     */
    public final void recreateMeasurement(MeasurementMode newMode) {
        if (this.measurement != null) {
            this.measurement.stop();
        }
        // onMeasurementModeChanged may call back into this method. The comment there explains why
        // that stops after one level.
        this.onMeasurementModeChanged(newMode);
        this.measurement = new Measurement(this.activity, newMode, getTrackingAlgorithm(),
                ActivityMain.preferences.getString("settings_main_cameraResolution", "medium"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the activity-level fragment with id measureHr_fragment_modeChange if there is
        // one. commitAllowingStateLoss lets the commit go ahead after the activity has saved its
        // state, where commit would throw.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.measureHr_fragment_modeChange);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels and logs a running measurement so it never keeps going while the fragment is
        // paused.
        cancelMeasurementIfRunning();
    }

    @Override
    public void onResume() {
        Log.d("FaceHR::MeasureFaceFrag","onResume()");
        // The greeting is shown only when an earlier measurement already has a presenter with a
        // hint controller.
        if (this.measurement != null) {
            MeasureViewPresenter dp = measurement.presenter;
            if (dp != null) {
                HintController bootHintController = dp.hintController;
                if (bootHintController != null) {
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // Hours 5 to 11 give morning, 12 to 17 day and 18 to 21 evening. Everything
                    // else (22 to 4) gives night. For example, 20 picks evening and 3 picks night.
                    int hintId = 5 <= hour && 11 >= hour ? R.string.measure_hint_goodMorning :
                            12 <= hour && 17 >= hour ? R.string.measure_hint_goodDay :
                                    18 <= hour && 21 >= hour ? R.string.measure_hint_goodEvening : R.string.measure_hint_goodNight;
                    bootHintController.show(hintId, 10000, 5);
                }
            }
        }
        // Needs modeChangeFragment, which onViewCreated sets. The measurement is rebuilt for the
        // mode shown there before super.onResume runs.
        recreateMeasurement(this.modeChangeFragment.getMeasurementMode());
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        Log.i("FaceHR::MeasureFaceFrag","called onCreate");
        // Starts the timing baseline so the first event's time_spent counts from creation.
        this.st = System.currentTimeMillis();
        this.self = this;
        // The host must be ActivityMain, or the cast throws ClassCastException. getActivity
        // already returns the host at this point because the fragment is attached before onCreate.
        this.activity = (ActivityMain)getActivity();
        super.onCreate(bundle);
        // Keeps the screen on while this window is visible. Nothing in this class clears the flag.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_mesure, container, false);
        GradientBackgroundHelper.applyGradientBackground(fragmentView, getActivity());
        return fragmentView;
    }

    public CheckBox flash;
    public Button showAdButton;
    public Button removeAdButton;
    public CheckBox tracking;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MeasureViewModel measureHR = ViewModelLookup.of(getActivity())
                .get(MeasureViewModel.class);

        modeChangeFragment = new FragmentModeChange();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.measure_container_modeChange, modeChangeFragment);
        // commitNow runs the transaction at once, so the child fragment is attached before the
        // observer below reads from it.
        transaction.commitNow();
        LiveData<Boolean> _ld = measureHR.modeChangeRefresh;
        LifecycleOwner poLifecycleOwner = getViewLifecycleOwner();
        if (poLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Every value on modeChangeRefresh, whatever it is, rebuilds the mode fragment. The
        // selected position is read from the old fragment, a new one replaces it, and the position
        // is restored after commitNow so the new fragment's views exist. The observer is bound to
        // the view's lifecycle.
        _ld.observe(poLifecycleOwner, value -> {
            int oldPosition = modeChangeFragment.getSelectedPosition();
            FragmentModeChange new_mode = new FragmentModeChange();
            FragmentTransaction transaction1 = MeasureFaceFragment.this.getChildFragmentManager().beginTransaction();
            transaction1.replace(R.id.measure_container_modeChange, new_mode);
            transaction1.commitNow();
            new_mode.selectPosition(oldPosition, false);
            modeChangeFragment = new_mode;
        });

        GlChartSurfaceView surfaceView = view.findViewById(R.id.measure_glChartSurface);
        TextView bpmView = view.findViewById(R.id.measure_text_bpm);
        TextView bpmLabelView = view.findViewById(R.id.measure_text_bpmLabel);
        ImageView iconView = view.findViewById(R.id.measure_image_detectionStatus);
        ImageView iconConView = view.findViewById(R.id.measure_image_confidence);
        TextView accView = view.findViewById(R.id.measure_text_accuracy);
        howToMeasureView = view.findViewById(R.id.measure_button_howToMeasure);
        // Opens the onboarding screen.
        howToMeasureView.setOnClickListener(v -> startActivity(new Intent(getActivity(), ActivityOnboarding.class)));
        layeredView = view.findViewById(R.id.sharePreview_layeredView);
        showAdButton = view.findViewById(R.id.measure_button_showAd);
        removeAdButton = view.findViewById(R.id.measure_button_removeAd);
        ImageView fakeCameraPreview = view.findViewById(R.id.measure_image_fakeCameraPreview);
        hintText = view.findViewById(R.id.measure_text_hint);
        // A new hint controller is made for each view. reset() and currentMode = null let the next
        // mode change run in full.
        this.hintController = new HintController(this.hintText);
        this.hintController.reset();
        this.currentMode = null;

        flash = view.findViewById(R.id.measure_checkBox_flash);
        flash.setVisibility(View.INVISIBLE);
        // Saves the flash choice and cancels any running measurement. The listener is registered
        // before setChecked, so restoring a saved true fires it once.
        flash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = ActivityMain.preferences.edit();
            editor.putBoolean("flash_enabled", isChecked);
            editor.apply();
            this.cancelMeasurementIfRunning();
        });
        flash.setChecked(ActivityMain.preferences.getBoolean("flash_enabled", false));

        tracking = view.findViewById(R.id.measure_checkBox_faceTracking);
        tracking.setVisibility(View.INVISIBLE);
        tracking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The preference is saved only when a measurement with a presenter and a hint
            // controller exists. Otherwise the toggle changes nothing but the checkbox.
            if (MeasureFaceFragment.this.measurement != null) {
                MeasureViewPresenter presenter = MeasureFaceFragment.this.measurement.presenter;
                if (presenter != null) {
                    HintController hintController = presenter.hintController;
                    if (hintController != null) {
                        // Checked dismisses the hint. Unchecked shows a persistent one.
                        if (isChecked) {
                            hintController.dismiss();
                        } else {
                            hintController.showPersistent(R.string.measure_hint_trackingEnabled);
                        }
                        SharedPreferences.Editor editor = ActivityMain.preferences.edit();
                        editor.putBoolean("face_tracking_enabled", isChecked);
                        editor.apply();

                        // Records tracking or static as an analytics user property.
                        ActivityMain.analytics.setUserProperty("algorithm_type", isChecked ? "tracking" : "static");

                        this.cancelMeasurementIfRunning();
                    }
                }
            }
        });
        // Set after the listener, so a saved true runs it once, subject to the measurement checks
        // above.
        tracking.setChecked(ActivityMain.preferences.getBoolean("face_tracking_enabled", false));

        // This second lookup replaces the view found at sharePreview_layeredView. The click
        // listener and the animation below use this one.
        layeredView = view.findViewById(R.id.measure_layeredView);
        layeredView.setOnClickListener(measureClickListener);

        // slide the measure view in from beyond the left screen edge with a spring animation
        int xStart = -(activity.getWindowManager().getDefaultDisplay().getWidth()) - 100;
        // Example: a display 1080 px wide gives xStart -1180, fully off the left edge. The spring
        // then pulls translationX back to 0.
        layeredView.setTranslationX(xStart);
        // Spring with damping ratio 0.5 and stiffness 100. start() throws on a final position or
        // start value outside the animation's min and max, or when not on the main thread.
        SpringAnimation xAnimation = new SpringAnimation(layeredView, DynamicAnimation.TRANSLATION_X, 0);
        // A damping ratio below 1 lets the view overshoot 0 and bounce before it settles.
        float dampingRatio = 0.5F;
        int stiffness = 100;
        SpringForce spring = xAnimation.getSpring();
        spring.setDampingRatio(dampingRatio);
        spring.setStiffness(stiffness);
        xAnimation.start();

        // Any recorded ad view marks the user as a supporter. This code only ever sets the flag
        // and never clears it.
        if (ActivityMain.preferences.getLong("support_ad_watched_times", 0) > 0) {
            ActivityMain.preferences.edit().putBoolean("disable_ad_for_supporters", true).apply();
        }

        removeAdButton.setOnClickListener(view1 -> {
            // AdRemoval.instance is attached to the activity before start() is called.
            AdRemoval.instance.attach(activity);
            AdRemoval.instance.start();
        });

        long timesWatched = ActivityMain.preferences.getLong("support_ad_watched_times", 0) ;
        // Example: 3 views shows the label followed by (3). Zero keeps the text from the layout.
        if (timesWatched != 0) {
            showAdButton.setText(getString(R.string.measure_button_showAd) + "(" + timesWatched + ")");
        }
        showAdButton.setOnClickListener(view1 -> {
            SupportAd.instance.show(activity);
        });
    }

    @Override
    public void onMeasurementModeChanged(MeasurementMode toMode) {
        // Runs only for a real change, and only once onViewCreated has made the hint controller.
        // currentMode is set before recreateMeasurement, which calls back here. That nested call
        // sees the same mode and returns at once, so the recursion stops after one level.
        if (toMode != this.currentMode && this.hintController != null) {
            this.currentMode = toMode;
            this.hintController.reset();

            recreateMeasurement(toMode);

            // The how-to button shows only in FACE, the flash checkbox only in FINGER, and
            // tracking in every mode except FINGER.
            if (toMode == MeasurementMode.FACE) {
                this.howToMeasureView.setVisibility(View.VISIBLE);
            } else {
                this.howToMeasureView.setVisibility(View.INVISIBLE);
            }

            // These fallback lookups cover calls that arrive before onViewCreated assigned the
            // fields.
            if(flash == null)
                flash = fragmentView.findViewById(R.id.measure_checkBox_flash);
            flash.setVisibility(toMode == MeasurementMode.FINGER ? View.VISIBLE : View.INVISIBLE);
            if(tracking == null)
                tracking = fragmentView.findViewById(R.id.measure_checkBox_faceTracking);
            tracking.setVisibility(toMode == MeasurementMode.FINGER ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
