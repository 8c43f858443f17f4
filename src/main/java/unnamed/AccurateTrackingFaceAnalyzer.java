package unnamed;

import ki.pulsedetection.newApi.service.common.view.LayeredView;

/** The tracking analyzer on a fine grid: slower, follows the face more closely. */
public class AccurateTrackingFaceAnalyzer extends FastTrackingFaceAnalyzer {
    public AccurateTrackingFaceAnalyzer(LayeredView layeredView, Object options, int defaults) {
        super(layeredView, options, defaults);
        // Tracks on every 4th pixel each way instead of 16, which is 16 times as many samples.
        trackingStep = 4;
        step = 2;
    }
}
