package checks;

/** Argument checks for the Java helpers. */
public final class Checks {
    private Checks() {}

    /** Throws NullPointerException naming {@code name} when {@code value} is null. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
