package unnamed;

import ki.pulsedetection.newApi.service.common.view.LayeredView;

/** The circle follows the centre of the skin-coloured area, found on a coarse grid. */
public class FastTrackingFaceAnalyzer extends StaticFaceAnalyzer {
    /**
     * Grid spacing in pixels. 16 on a 640x480 frame gives 40x30 = 1200 samples.
     */
    public int trackingStep = 16;

    public FastTrackingFaceAnalyzer(LayeredView layeredView, Object options, int defaults) {
        super(layeredView, options, defaults);
    }

    @Override
    public void track(byte[] nv21, int width, int height) {
        // long, so the coordinate sums do not overflow on large frames.
        long sumX = 0, sumY = 0;
        int skin = 0;
        for (int y = 0; y < height; y += trackingStep) {
            for (int x = 0; x < width; x += trackingStep) {
                if (isSkin(rgb(nv21, width, height, x, y))) {
                    sumX += x;
                    sumY += y;
                    skin++;
                }
            }
        }
        // With no skin pixel found, the circle stays where it was.
        if (skin > 0) {
            // half way to the new centre, so that the circle does not jump
            centerX = (centerX + (float) sumX / skin / width) / 2;
            centerY = (centerY + (float) sumY / skin / height) / 2;
        }
    }
}
