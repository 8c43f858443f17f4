package unnamed;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Estimates the pulse from the periodicity of the signal over a sliding window: the strongest
 * autocorrelation peak between minBpm and maxBpm gives the period, its height the confidence.
 * A reading that nothing was found clears the window and tells the event listeners "lost".
 */
public class SignalPipeline implements Pipeline<Signal, Output> {
    public static final String EVENT_LOST = "lost";

    public final long windowMillis;
    public final int minBpm;
    public final int maxBpm;
    public final PipelineInputCallback inputCallback;
    public final PipelineOutputCallback outputCallback;
    /**
     * Copy-on-write, so listeners can be added or removed while push is iterating.
     */
    public final List<PipelineListener> listeners = new CopyOnWriteArrayList<>();
    public final DataSource<String> events = new DataSource<>();
    /**
     * Samples are kept oldest first and span at most windowMillis.
     */
    public final ArrayDeque<Signal> window = new ArrayDeque<>();

    /** Bits 1, 2 and 4 of defaults take the default window (10 s), minBpm (40) and maxBpm (200). */
    public SignalPipeline(long windowMillis, int minBpm, int maxBpm, PipelineInputCallback inputCallback,
                          PipelineOutputCallback outputCallback, DataSource<Reading<Boolean>> results,
                          DataSource<Signal> signals, int defaults) {
        // For example, defaults 5 (1 | 4) takes the default window and maxBpm but keeps the given
        // minBpm.
        this.windowMillis = (defaults & 1) != 0 ? 10000L : windowMillis;
        this.minBpm = (defaults & 2) != 0 ? 40 : minBpm;
        this.maxBpm = (defaults & 4) != 0 ? 200 : maxBpm;
        this.inputCallback = inputCallback;
        this.outputCallback = outputCallback;
        signals.addListener(this::push);
        results.addListener(found -> {
            // Only a non-empty window is reset, so a run of not-found readings publishes "lost"
            // once.
            if (!found.value && !window.isEmpty()) {
                reset();
                events.publish(EVENT_LOST);
            }
        });
    }

    @Override
    public void push(Signal signal) {
        // Every sample, NaN ones included, reaches the input callback.
        inputCallback.onInput(signal);
        if (Double.isNaN(signal.value)) {
            return;
        }
        window.addLast(signal);
        // The new sample has span 0 and always stays, so the window is never empty after this
        // loop.
        while (signal.timestamp - window.peekFirst().timestamp > windowMillis) {
            window.removeFirst();
        }
        long span = signal.timestamp - window.peekFirst().timestamp;
        // the first estimate needs half a window
        int progress = (int) Math.min(100, span * 200 / windowMillis);
        for (PipelineListener listener : listeners) {
            listener.onProgress(progress);
        }
        // Below 100, listeners only see progress and no estimate is made.
        if (progress == 100) {
            Output output = estimate();
            if (output != null) {
                outputCallback.onOutput(output);
            }
        }
    }

    @Override
    public void reset() {
        window.clear();
    }

    /** The pulse over the window, or null when the window holds no period in range. */
    public Output estimate() {
        int n = window.size();
        double[] x = new double[n];
        double mean = 0;
        int i = 0;
        for (Signal signal : window) {
            x[i++] = signal.value;
            mean += signal.value / n;
        }
        // Called from push, this span is at least half a window, so seconds > 0 and n >= 2.
        double seconds = (window.peekLast().timestamp - window.peekFirst().timestamp) / 1000.0;
        // For example, 301 samples over 10 s gives 30 samples per second.
        double rate = (n - 1) / seconds;
        for (i = 0; i < n; i++) {
            x[i] -= mean;
        }
        // At rate 30, maxBpm 200 gives minLag 9 and minBpm 40 gives maxLag 45.
        int minLag = Math.max(1, (int) Math.floor(rate * 60 / maxBpm));
        // Capped at n - 2, so r[maxLag + 1] still has one product to average.
        int maxLag = Math.min(n - 2, (int) Math.ceil(rate * 60 / minBpm));
        // Two extra entries, so r[maxLag + 1] exists for the peak test.
        double[] r = new double[maxLag + 2];
        for (int lag = 0; lag <= maxLag + 1; lag++) {
            for (i = 0; i + lag < n; i++) {
                r[lag] += x[i] * x[i + lag];
            }
            // Dividing by the overlap count (at least 1) keeps long lags from being damped.
            r[lag] /= n - lag;
        }
        // r[0] <= 0 means all values are equal; minLag >= maxLag means too few samples for the bpm
        // range.
        if (r[0] <= 0 || minLag >= maxLag) {
            return null;
        }
        int best = -1;
        for (int lag = minLag; lag <= maxLag; lag++) {
            // minLag >= 1, so lag - 1 is always a valid index.
            boolean peak = r[lag] >= r[lag - 1] && r[lag] >= r[lag + 1];
            // A later peak wins only when over 10% higher, so near-equal multiples of the period
            // keep the shortest one.
            if (peak && (best < 0 || r[lag] > r[best] * 1.1)) {
                best = lag;
            }
        }
        if (best < 0) {
            return null;
        }
        // parabolic interpolation between the neighbouring lags
        double denominator = r[best - 1] - 2 * r[best] + r[best + 1];
        // For neighbours 0.5, 0.9, 0.7: offset = 0.5 * (-0.2) / -0.6 ≈ 0.17, toward the larger
        // neighbour.
        double offset = denominator == 0 ? 0 : 0.5 * (r[best - 1] - r[best + 1]) / denominator;
        // At rate 30 with best + offset 25: 60 * 30 / 25 = 72 bpm.
        double bpm = 60 * rate / (best + offset);
        // r[best] / r[0] is clamped to 0..1; for example 0.83 gives 83.
        int confidence = (int) Math.round(Math.max(0, Math.min(1, r[best] / r[0])) * 100);
        return new Output(bpm, confidence);
    }
}
