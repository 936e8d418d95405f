package dalvorix;

/** Stand-in for an R8-outlined string helper of the Play services code: prefix followed by the number. */
public final class StringBuilderJoin {
    private StringBuilderJoin() {
    }

    public static String appendNumber(int number, String prefix, StringBuilder builder) {
        builder.append(prefix);
        builder.append(number);
        return builder.toString();
    }
}
