package unnamed;

/** Stand-in for a size: width a, height b. */
public class q40 {
    public final int a;
    public final int b;

    public q40(int a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return a + "x" + b;
    }
}
