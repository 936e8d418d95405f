package dalvorix;

/** Stand-in for an R8-outlined string helper of the Guava checks: prefix followed by the number. */
public final class StringJoin {
    private StringJoin() {
    }

    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }
}
