package unnamed;

/** A value an analyzer read from one frame, with the frame's time in milliseconds. */
public class Reading<T> {
    public final long timestamp;
    public final T value;

    /**
     * value may be of any type; Boolean readings carry found or not found.
     */
    public Reading(long timestamp, T value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
