package dalvorix;

/**
 * Finds an enum constant by its name or by its shown text (the CSV export writes the latter).
 */
public final class EnumParser {
    private EnumParser() {
    }

    public static Object parseEnum(String text, Enum[] values, Enum fallback) {
        String t = text.trim();
        for (Enum value : values) {
            if (value.name().equals(t) || value.toString().equals(t)) {
                return value;
            }
        }
        return fallback;
    }
}
