/*
 * Averages the colour of every fourth pixel along each axis and reports the mean red only when red
 * clearly dominates.
 */
package unnamed;

import ki.pulsedetection.newApi.service.common.view.LayeredView;

/** The red level of a finger that covers the lens: the frame is red all over. */
public class FingerAnalyzer extends Analyzer {
    public FingerAnalyzer(LayeredView layeredView, Object options, int defaults) {
        super(layeredView);
    }

    @Override
    public double measure(byte[] nv21, int width, int height) {
        double red = 0, green = 0, blue = 0;
        int count = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                int[] rgb = rgb(nv21, width, height, x, y);
                red += rgb[0];
                green += rgb[1];
                blue += rgb[2];
                count++;
            }
        }
        // With an empty frame, count stays 0 and the means become NaN. Every comparison below then
        // fails, so NaN is returned.
        red /= count;
        green /= count;
        blue /= count;
        // Example: means of 150, 60 and 70 pass, since 150 is above 80, 90 and 105. Means of 150,
        // 110 and 70 fail, since 150 is below 1.5 × 110 = 165.
        return red > 80 && red > 1.5 * green && red > 1.5 * blue ? red : Double.NaN;
    }
}
