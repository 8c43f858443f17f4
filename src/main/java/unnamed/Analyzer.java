package unnamed;

import ki.pulsedetection.newApi.service.common.view.LayeredView;

/**
 * Reads one colour level from each camera frame (NV21): per frame one Signal (NaN when nothing is
 * found) and one Reading of whether the finger or face is found.
 */
public abstract class Analyzer {
    public final LayeredView layeredView;
    public final DataSource<Signal> signals = new DataSource<>();
    public final DataSource<Reading<Boolean>> results = new DataSource<>();

    public Analyzer(LayeredView layeredView) {
        this.layeredView = layeredView;
    }

    public DataSource<Signal> getSignals() {
        return signals;
    }

    public DataSource<Reading<Boolean>> getResults() {
        return results;
    }

    /**
     * Publishes the result before the signal, both with the same timestamp. A NaN level still goes
     * out as a Signal.
     */
    public void analyze(byte[] nv21, int width, int height, long timestamp) {
        double level = measure(nv21, width, height);
        results.publish(new Reading<>(timestamp, !Double.isNaN(level)));
        signals.publish(new Signal(timestamp, level));
    }

    /** The colour level of the frame, or NaN when the finger or face is not found. */
    public abstract double measure(byte[] nv21, int width, int height);

    /** The red, green and blue of one pixel of an NV21 frame. */
    public static int[] rgb(byte[] nv21, int width, int height, int x, int y) {
        // NV21 holds width*height luma bytes, then V,U pairs at half resolution both ways. E.g.
        // 640x480 at (5,3): luma index 1925, V at 307844, U at 307845.
        int luma = nv21[y * width + x] & 0xFF;
        // x & ~1 rounds x down to even, so pixels 4 and 5 share one pair.
        int chroma = width * height + (y / 2) * width + (x & ~1);
        int v = (nv21[chroma] & 0xFF) - 128;
        int u = (nv21[chroma + 1] & 0xFF) - 128;
        // Full-range BT.601 YUV to RGB, with each channel clamped to 0..255.
        return new int[]{
                clamp(luma + 1.402 * v),
                clamp(luma - 0.344 * u - 0.714 * v),
                clamp(luma + 1.772 * u)};
    }

    public static boolean isSkin(int[] rgb) {
        int r = rgb[0], g = rgb[1], b = rgb[2];
        // Red must exceed 95 and lead green by more than 15.
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && r - g > 15;
    }

    /**
     * Clamps, then truncates toward zero.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
