/*
 * Runs whole measurements on the measure fragment with Robolectric's camera shadow. start
 * registers a number of fake cameras whose facing equals their index, and tapping the layered view
 * starts or stops measuring. feed pushes synthetic NV21 frames through the preview callback and
 * advances the main looper 33 ms per frame, so timers and the pipeline see about 30 frames a
 * second. The checks then read the bpm, accuracy and hint texts, the detection icon's resource,
 * and the analyzer, camera id, flash mode and preview size that were chosen.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.xunkong.facehrm.R;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import ki.facehr.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    static final String CAM = android.Manifest.permission.CAMERA;
    ActivityController<ActivityMain> ac;
    ActivityMain a;
    MeasureFaceFragment f;
    /**
     * A fixed seed makes the noise added to the frames the same on every run.
     */
    Random rnd = new Random(1);

    void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAM);
    }

    void start(int cameras) {
        ShadowCamera.clearCameraInfo();
        for (int i = 0; i < cameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Facing equals the index, so camera 0 faces back and camera 1 faces front (the
            // CameraInfo constants 0 and 1).
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
        ac = Robolectric.buildActivity(ActivityMain.class).setup();
        a = ac.get();
        f = (MeasureFaceFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    void tap() {
        f.layeredView.performClick();
        ShadowLooper.idleMainLooper();
    }

    SharedPreferences.Editor e() {
        return ActivityMain.preferences.edit();
    }

    MeasurePresenter p() {
        return f.measurement.measurePresenter;
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int icon() {
        return shadowOf(((ImageView) a.findViewById(R.id.measure_image_detectionStatus)).getDrawable()).getCreatedFromResId();
    }

    // frames of a red level pulsing at bpm (a finger when gb is low), one each 33 ms
    void feed(double bpm, int ms, int gb) {
        CameraController c = p().camera;
        // The product of the preview size's two fields is the luma plane size, and NV21 adds half
        // again for interleaved chroma, so each frame has n * 3 / 2 bytes.
        int n = c.previewSize.a * c.previewSize.b;
        for (int t = 0; t < ms; t += 33) {
            // The red level swings by 8 around 150 at the given rate, timed by the looper's
            // uptime, with Gaussian noise of deviation 2 added. At 72 bpm one cycle lasts 833 ms,
            // about 25 frames.
            double r = 150 + 8 * Math.sin(2 * Math.PI * bpm * SystemClock.uptimeMillis() / 60000) + 2 * rnd.nextGaussian();
            byte[] d = new byte[n * 3 / 2];
            // The frame is uniform: red r with green and blue both gb, in BT.601 form, with V
            // before U as NV21 orders them. For example, r = 150 and gb = 40 give a luma of 0.299
            // * 150 + 0.701 * 40 ≈ 72.
            Arrays.fill(d, 0, n, (byte) (0.299 * r + 0.701 * gb));
            for (int i = n; i < d.length; i += 2) {
                d[i] = (byte) (0.5 * r - 0.5 * gb + 128);
                d[i + 1] = (byte) (-0.169 * r + 0.169 * gb + 128);
            }
            // Each frame goes through the camera's preview callback, then the looper advances 33
            // ms so the next sample has a later uptime.
            shadowOf(c.camera).invokePreviewCallback(d);
            ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
        }
    }

    void check(Class<?> analyzer, int id, String flash, String size) {
        assertEquals(analyzer, p().analyzer.getClass());
        assertEquals(id, ShadowCamera.getLastOpenedCameraId());
        assertEquals(flash, p().camera.camera.getParameters().getFlashMode());
        assertEquals(size, p().camera.previewSize.toString());
    }

    @Test
    public void measuresPulseOfFingerOnCamera() {
        grant();
        start(2);
        tap();
        feed(72, 15000, 40);
        // With a tolerance of 3, any shown pulse from 69 to 75 passes. The 15 s of frames leaves
        // time for the pulse window to fill.
        assertEquals(72, Integer.parseInt(text(R.id.measure_text_bpm)), 3);
        assertTrue(text(R.id.measure_text_accuracy).matches("\\d+%"));
        assertEquals(R.drawable.ic_status_ok, icon());
        Camera camera = p().camera.camera;
        // A second tap stops measuring, releases the camera and clears the controller's reference
        // to it.
        tap();
        assertFalse(f.measurement.running);
        assertNull(p().camera.camera);
        assertTrue(shadowOf(camera).isReleased());
    }

    // no finger, also past the greeting's 10 s timer: no pulse, and icon and hint say so
    @Test
    public void showsNoPulseWithoutFinger() {
        grant();
        start(2);
        tap();
        feed(72, 10500, 150);
        // The bpm field keeps the "--" that the measuring state sets.
        assertEquals("--", text(R.id.measure_text_bpm));
        assertEquals(R.drawable.ic_status_none, icon());
        assertEquals(a.getString(R.string.measure_hint_placeFinger), text(R.id.measure_text_hint));
    }

    // 110 bpm (its half is in range too) shows only when its confidence reaches the setting + 70
    @Test
    public void showsPulseOnlyAboveMinConfidence() {
        grant();
        start(2);
        // A setting of 30 puts the threshold at 30 + 70 = 100, which the asserted confidence
        // (below 100) never reaches, so only the accuracy shows. Lowering the setting to 0 lets
        // the next second of frames show the pulse.
        e().putInt("settings_main_minConfidenceFinger", 30).commit();
        tap();
        feed(110, 15000, 40);
        assertEquals("--", text(R.id.measure_text_bpm));
        int confidence = Integer.parseInt(text(R.id.measure_text_accuracy).replace("%", ""));
        assertTrue(confidence >= 70 && confidence < 100);
        e().putInt("settings_main_minConfidenceFinger", 0).commit();
        feed(110, 1000, 40);
        assertEquals(110, Integer.parseInt(text(R.id.measure_text_bpm)), 3);
    }

    // camera, torch (flash box, finger only) and preview size per mode and setting; pause cancels;
    // the front camera is found by its facing
    @Test
    public void opensCameraPerModeAndSettings() {
        grant();
        start(2);
        // "veryhigh" gives a 640x480 preview here, and "low" gives 320x240.
        e().putString("settings_main_cameraResolution", "veryhigh").commit();
        tap();
        check(FingerAnalyzer.class, 0, "auto", "640x480");
        // Clicking the flash box stops the running measurement. The next start, with the box on,
        // asks for the torch.
        f.flash.performClick();
        assertFalse(f.measurement.running);
        e().putString("settings_main_cameraResolution", "low").commit();
        tap();
        check(FingerAnalyzer.class, 0, "torch", "320x240");
        tap();
        // Mode 0 is face: the front camera (id 1), the static face analyzer and no torch.
        a.getPreferences(0).edit().putInt("mode", 0).commit();
        tap();
        check(StaticFaceAnalyzer.class, 1, "auto", "320x240");
        // Pausing the activity stops the measurement and drops the camera.
        ac.pause();
        assertFalse(f.measurement.running);
        assertNull(p().camera.camera);
        // With only a front camera, registered at id 0, face mode opens id 0, so the camera is
        // chosen by its facing and not by its index.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        tap();
        check(StaticFaceAnalyzer.class, 0, "auto", "320x240");
    }

    // face mode: the tracking box cancels, and with the algorithm setting picks the analyzer
    @Test
    public void picksFaceAnalyzerByTracking() {
        grant();
        start(2);
        a.getPreferences(0).edit().putInt("mode", 0).commit();
        tap();
        // Checking the tracking box also stops the measurement. With the default algorithm, the
        // next start uses the fast tracking analyzer.
        f.tracking.performClick();
        assertFalse(f.measurement.running);
        tap();
        assertEquals(FastTrackingFaceAnalyzer.class, p().analyzer.getClass());
        tap();
        e().putString("settings_main_algorithm", "tracking_accurate").commit();
        tap();
        assertEquals(AccurateTrackingFaceAnalyzer.class, p().analyzer.getClass());
    }

    // no permission: the tap asks for it; no camera: the camera-error state
    @Test
    public void asksPermissionAndShowsCameraError() {
        // With no camera registered, the start still counts as running once permission is granted,
        // but the hint reports the camera error.
        start(0);
        tap();
        assertEquals(CAM, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(f.measurement.running);
        grant();
        tap();
        assertTrue(f.measurement.running);
        assertEquals(a.getString(R.string.measure_hint_cameraError), text(R.id.measure_text_hint));
    }
}
