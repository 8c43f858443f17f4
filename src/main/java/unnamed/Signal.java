package unnamed;

/** One sample of the pulse signal: a colour level at a time in milliseconds (NaN: nothing found). */
public class Signal {
    public final long timestamp;
    /**
     * NaN marks a frame where nothing was found; SignalPipeline skips it.
     */
    public final double value;

    public Signal(long timestamp, double value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
