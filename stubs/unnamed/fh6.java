package unnamed;

/** Stand-in: thrown for a measurement mode that no branch handles. */
public class fh6 extends RuntimeException {
}
