/*
 * Passes each preview frame to the analyzer with the stored preview size and an uptime timestamp
 * in milliseconds.
 */
package unnamed;

import android.hardware.Camera;
import android.os.SystemClock;

/** Hands each camera preview frame (NV21) to the analyzer. */
public class AnalyzerFrameListener implements Camera.PreviewCallback {
    public final Analyzer analyzer;
    /**
     * Set by CameraController.start from the preview size actually in use, before the preview
     * starts.
     */
    public int width;
    public int height;

    public AnalyzerFrameListener(Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        analyzer.analyze(data, width, height, SystemClock.uptimeMillis());
    }
}
