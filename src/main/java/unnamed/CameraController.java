/*
 * Uses the android.hardware.Camera API. start opens the camera by id, applies the preview size and
 * torch, records the real preview size for the frame listener, and builds the mirror transform
 * before frames begin to flow; stop undoes this. previewWidth and previewHeight take effect only
 * if set before start.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Matrix;
import android.hardware.Camera;

/**
 * Opens its camera, picks the preview size nearest previewWidth x previewHeight when they are set,
 * turns the torch on only for flash, and hands each preview frame to its frame listener.
 */
public class CameraController {
    public static final Companion Companion = new Companion();

    /**
     * find returns the first matching id, so a device with several front cameras always gets the
     * lowest-numbered one.
     */
    public static class Companion {
        public int getFrontCameraId() {
            return find(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        public int getBackCameraId() {
            return find(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        /** The first camera that faces that way, or -1. */
        public int find(int facing) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == facing) {
                    return id;
                }
            }
            return -1;
        }
    }

    public final Activity activity;
    public final int cameraId;
    public final boolean flash;
    public final AnalyzerFrameListener frameListener;
    /**
     * The wanted preview size. A 0 in either field keeps the camera's default size.
     */
    public int previewWidth;
    public int previewHeight;
    public q40 previewSize;
    /**
     * Stays the identity unless start ran on a front camera. In that case it becomes a horizontal
     * mirror about the frame's centre.
     */
    public final Matrix previewTransform = new Matrix();
    public Camera camera;

    public CameraController(Activity activity, int cameraId, boolean flash, AnalyzerFrameListener frameListener) {
        this.activity = activity;
        this.cameraId = cameraId;
        this.flash = flash;
        this.frameListener = frameListener;
    }

    public void start() {
        // Valid ids run from 0 to getNumberOfCameras() - 1, so the -1 that find returns for "no
        // such camera" ends here with an exception.
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            throw new RuntimeException("No camera " + cameraId);
        }
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        if (previewWidth > 0 && previewHeight > 0) {
            Camera.Size nearest = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // The nearest size has the smallest summed width and height difference, and a tie
                // keeps the earlier one. Example for a wanted 640x480: 640x360 scores 0 + 120 =
                // 120, and 720x480 scores 80 + 0 = 80, so 720x480 wins.
                if (nearest == null || distance(size) < distance(nearest)) {
                    nearest = size;
                }
            }
            parameters.setPreviewSize(nearest.width, nearest.height);
        }
        if (flash) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        camera.setParameters(parameters);
        // Read back after setParameters, so the listener and previewSize get the size actually in
        // use, even when no size was asked for.
        Camera.Size size = parameters.getPreviewSize();
        previewSize = new q40(size.width, size.height);
        frameListener.width = size.width;
        frameListener.height = size.height;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front camera shows the user as in a mirror
            previewTransform.setScale(-1, 1, size.width / 2f, 0);
        }
        // The listener already holds the frame size at this point, so the very first frame is
        // analysed with the right dimensions.
        camera.setPreviewCallback(frameListener);
        camera.startPreview();
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - previewWidth) + Math.abs(size.height - previewHeight);
    }

    public void stop() {
        if (camera != null) {
            // The callback is cleared before the preview stops, so no frame reaches the analyzer
            // after release. Setting camera to null makes a second stop do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
