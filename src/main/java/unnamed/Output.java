package unnamed;

/** The pulse estimate: beats per minute and the confidence in percent. */
public class Output {
    public final double bpm;
    /**
     * A percent, compared against the minimum-confidence settings.
     */
    public final int confidence;

    public Output(double bpm, int confidence) {
        this.bpm = bpm;
        this.confidence = confidence;
    }
}
