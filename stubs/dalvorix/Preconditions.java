package dalvorix;

/**
 * Stand-in for Guava's Preconditions (Guava is not on the class path): the checks the code calls.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
