package unnamed;

import ki.pulsedetection.newApi.service.common.view.LayeredView;

/**
 * The green level of the skin inside the fixed centre circle (the one CircleMaskDrawable leaves
 * clear); the face is found when skin fills at least 30% of the circle.
 */
public class StaticFaceAnalyzer extends Analyzer {
    /**
     * Every fourth pixel each way, about one sixteenth of the circle's pixels.
     */
    public int step = 4;
    public float centerX = 0.5f;
    public float centerY = 0.5f;

    public StaticFaceAnalyzer(LayeredView layeredView, Object options, int defaults) {
        super(layeredView);
    }

    /** Moves the circle's centre (fractions of the frame); the static circle stays. */
    public void track(byte[] nv21, int width, int height) {
    }

    @Override
    public double measure(byte[] nv21, int width, int height) {
        track(nv21, width, height);
        // A fraction of the shorter side, so the circle fits in either orientation.
        int radius = (int) (CircleMaskDrawable.RADIUS * Math.min(width, height));
        int cx = (int) (centerX * width), cy = (int) (centerY * height);
        double green = 0;
        int skin = 0, count = 0;
        // The bounds are clamped so a circle near an edge stays inside the frame.
        for (int y = Math.max(0, cy - radius); y < Math.min(height, cy + radius); y += step) {
            for (int x = Math.max(0, cx - radius); x < Math.min(width, cx + radius); x += step) {
                // Skips the corners of the bounding square that lie outside the circle.
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) > radius * radius) {
                    continue;
                }
                count++;
                int[] rgb = rgb(nv21, width, height, x, y);
                if (isSkin(rgb)) {
                    skin++;
                    green += rgb[1];
                }
            }
        }
        // For example, 100 sampled points with 29 skin gives NaN. The mean is over skin points
        // only.
        return count > 0 && skin >= 0.3 * count ? green / skin : Double.NaN;
    }
}
