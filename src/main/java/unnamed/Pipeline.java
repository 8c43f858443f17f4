package unnamed;

/** Turns a stream of inputs into outputs. */
public interface Pipeline<I, O> {
    /**
     * Returns nothing, so outputs reach callers by other means.
     */
    void push(I input);

    void reset();
}
