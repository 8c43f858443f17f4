package unnamed;

/** Stand-in for the null and equality checks that the measurement code calls. */
public class cj6 {
    public static void a(Object value, String name) {
        if (value == null) {
            throw new IllegalStateException(name + " must not be null");
        }
    }

    public static void a(String name) {
        throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
