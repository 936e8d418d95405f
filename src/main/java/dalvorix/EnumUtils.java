package dalvorix;

/**
 * The name the expense import calls EnumParser.parseEnum by: a constant by its name or its shown
 * text.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static Object parse(String text, Enum[] values, Enum fallback) {
        return EnumParser.parseEnum(text, values, fallback);
    }
}
