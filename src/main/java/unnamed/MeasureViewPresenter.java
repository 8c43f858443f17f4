/*
 * Looks up the measure screen's views once and turns detection states and pulse estimates into
 * icon, text and hint changes. The pipeline callbacks post these methods to the UI thread with
 * runOnUiThread. showOutput calls listener, so listener must be set before the first estimate that
 * is shown with showPulse true.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.xunkong.facehrm.R;

import ki.facehr.ActivityMain;
import ki.pulsedetection.newApi.service.common.view.LayeredView;

/** The measure screen's views that a measurement reads and shows its results on. */
public class MeasureViewPresenter {
    public final Activity activity;
    public final MeasurementMode mode;
    public final LayeredView layeredView;
    public final CheckBox trackingEnabled;
    public final CheckBox flashEnabled;
    public final TextView bpmText;
    public final TextView bpmLabel;
    public final TextView accuracyText;
    public final ImageView detectionImage;
    public final ImageView confidenceImage;
    public final HintController hintController;
    public PresenterListener listener;
    /**
     * Null until the first showDetection, so that first call always updates the hint.
     */
    public Boolean found;

    /**
     * Must be built after the activity's layout holding these ids is set; otherwise the lookups
     * return null.
     */
    public MeasureViewPresenter(Activity activity, MeasurementMode mode) {
        this.activity = activity;
        this.mode = mode;
        layeredView = activity.findViewById(R.id.measure_layeredView);
        trackingEnabled = activity.findViewById(R.id.measure_checkBox_faceTracking);
        flashEnabled = activity.findViewById(R.id.measure_checkBox_flash);
        bpmText = activity.findViewById(R.id.measure_text_bpm);
        bpmLabel = activity.findViewById(R.id.measure_text_bpmLabel);
        accuracyText = activity.findViewById(R.id.measure_text_accuracy);
        detectionImage = activity.findViewById(R.id.measure_image_detectionStatus);
        confidenceImage = activity.findViewById(R.id.measure_image_confidence);
        hintController = new HintController(activity.findViewById(R.id.measure_text_hint));
    }

    public float getMaskAlpha() {
        // Finger mode reads the whole frame, so its mask is fully transparent; the face modes dim
        // the area outside the circle to 0.6.
        return mode == MeasurementMode.FINGER ? 0f : 0.6f;
    }

    public int notFoundHint() {
        return mode == MeasurementMode.FINGER ? R.string.measure_hint_placeFinger : R.string.measure_hint_showFace;
    }

    public void showProgress(int percent) {
        accuracyText.setText(activity.getString(R.string.measure_text_progress, percent));
    }

    public void showDetection(boolean found) {
        detectionImage.setImageResource(found ? R.drawable.ic_status_ok : R.drawable.ic_status_none);
        // The hint changes only when the found state changes, so a run of frames with the same
        // result leaves the current hint alone.
        if (this.found == null || this.found != found) {
            if (found) {
                hintController.dismiss();
            } else {
                hintController.showPersistent(notFoundHint());
            }
        }
        this.found = found;
    }

    /** The confidence always; the pulse, with its rest or active label, only when showPulse. */
    public void showOutput(Output output, boolean showPulse) {
        accuracyText.setText(output.confidence + "%");
        confidenceImage.setImageResource(showPulse ? R.drawable.ic_status_ok : R.drawable.ic_status_none);
        if (!showPulse) {
            bpmText.setText("--");
            bpmLabel.setText("");
            return;
        }
        // Rounded to the nearest beat; for example, 72.5 becomes 73.
        int bpm = (int) Math.round(output.bpm);
        // The stored setting is an offset from 60, so the default of 40 gives a threshold of 100.
        // Example: 99 bpm is labelled rest and 100 is labelled active.
        int threshold = ActivityMain.preferences.getInt("settings_advanced_restActiveBpmThreshold", 40) + 60;
        bpmText.setText(String.valueOf(bpm));
        bpmLabel.setText(bpm < threshold ? R.string.measure_text_bpmRest : R.string.measure_text_bpmActive);
        // This is reached only when the pulse is shown, so the listener hears only estimates with
        // enough confidence.
        listener.onPulseShown(output);
    }

    public void setIcons(int visibility) {
        detectionImage.setVisibility(visibility);
        confidenceImage.setVisibility(visibility);
    }
}
