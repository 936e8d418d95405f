package dalvorix;

/** Stand-in for kotlin's StringsKt.startsWith(String, String, boolean) as the renamed okhttp code calls it. */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
