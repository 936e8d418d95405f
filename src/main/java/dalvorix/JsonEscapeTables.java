/*
 * Builds lookup tables indexed by character or byte value: hex digits in both cases, which
 * characters need escaping, UTF-8 lead-byte sequence lengths, which characters may appear in
 * unquoted names, and hex digit values. Everything is filled once in the static initializer. The
 * hex accessors return copies, and getEscapeTable derives and caches per-character variants of the
 * escape table.
 */
package dalvorix;

import java.util.Arrays;

public abstract class JsonEscapeTables {
    public static final char[] HEX_UPPER_CHARS = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_LOWER_CHARS = "0123456789abcdef".toCharArray();
    public static final byte[] UPPER_HEX_BYTES;
    public static final byte[] LOWER_HEX_BYTES;
    public static final int[] JSON_ESCAPE_FLAGS;
    public static final int[] UTF8_SEQUENCE_LENGTHS;
    public static final int[] UNQUOTED_NAME_FLAGS;
    public static final int[] UNQUOTED_NAME_FLAGS_ASCII;
    public static final int[] COMMENT_AWARE_FLAGS;
    public static final int[] ESCAPE_REPLACEMENTS;
    public static final int[] HEX_DIGIT_VALUES;

    static {
        int len = HEX_UPPER_CHARS.length;
        UPPER_HEX_BYTES = new byte[len];
        LOWER_HEX_BYTES = new byte[len];
        for (int i = 0; i < len; i++) {
            UPPER_HEX_BYTES[i] = (byte) HEX_UPPER_CHARS[i];
            LOWER_HEX_BYTES[i] = (byte) HEX_LOWER_CHARS[i];
        }

        // Values are -1 for control characters below 32, 1 for quote and backslash, and 0 for
        // everything else.
        int[] asciiEscapes = new int[256];
        for (int i = 0; i < 32; i++) {
            asciiEscapes[i] = -1;
        }
        asciiEscapes['\"'] = 1;
        asciiEscapes['\\'] = 1;
        JSON_ESCAPE_FLAGS = asciiEscapes;

        int[] utf8Lengths = new int[256];
        // Copies the ASCII escape flags first, so the low half matches JSON_ESCAPE_FLAGS.
        System.arraycopy(asciiEscapes, 0, utf8Lengths, 0, utf8Lengths.length);
        // The upper half is classified by lead-byte bit pattern: 110xxxxx gives 2, 1110xxxx gives
        // 3, 11110xxx gives 4, and continuation or invalid bytes give -1. For example, 0xC3 & 0xE0
        // is 0xC0 (192), so it maps to 2.
        for (int i = 128; i < 256; i++) {
            int type;
            if ((i & 0xE0) == 192) {
                type = 2;
            } else if ((i & 0xF0) == 224) {
                type = 3;
            } else if ((i & 0xF8) == 240) {
                type = 4;
            } else {
                type = -1;
            }
            utf8Lengths[i] = type;
        }
        UTF8_SEQUENCE_LENGTHS = utf8Lengths;

        int[] unquotedFlags = new int[256];
        // Every entry starts at -1. From 33 upward, Java identifier characters and the five
        // symbols below become 0, while space and control characters stay -1.
        Arrays.fill(unquotedFlags, -1);
        for (int i = 33; i < 256; i++) {
            if (Character.isJavaIdentifierPart((char) i)) {
                unquotedFlags[i] = 0;
            }
        }
        unquotedFlags['@'] = 0;
        unquotedFlags['#'] = 0;
        unquotedFlags['*'] = 0;
        unquotedFlags['-'] = 0;
        unquotedFlags['+'] = 0;
        UNQUOTED_NAME_FLAGS = unquotedFlags;

        int[] asciiUnquoted = new int[256];
        System.arraycopy(unquotedFlags, 0, asciiUnquoted, 0, 256);
        Arrays.fill(asciiUnquoted, 128, 128, 0);
        UNQUOTED_NAME_FLAGS_ASCII = asciiUnquoted;

        // Bytes 128 to 255 take the UTF-8 lengths. Control characters are -1 except tab, which is
        // 0, while newline, carriage return and asterisk map to their own codes; all other ASCII
        // stays 0.
        int[] commentFlags = new int[256];
        System.arraycopy(utf8Lengths, 128, commentFlags, 128, 128);
        Arrays.fill(commentFlags, 0, 32, -1);
        commentFlags[9] = 0;
        commentFlags[10] = 10;
        commentFlags[13] = 13;
        commentFlags[42] = 42;
        COMMENT_AWARE_FLAGS = commentFlags;

        int[] nameFlags = new int[256];
        System.arraycopy(utf8Lengths, 128, nameFlags, 128, 128);
        Arrays.fill(nameFlags, 0, 32, -1);
        nameFlags[32] = 1;
        nameFlags[9] = 1;
        nameFlags[10] = 10;
        nameFlags[13] = 13;
        nameFlags[47] = 47;
        nameFlags[35] = 35;

        // Only 128 entries: 0 means no escape, the remaining control characters are -1, and other
        // values give the letter written after the backslash, so tab (9) maps to 't'.
        int[] escapes = new int[128];
        for (int i = 0; i < 32; i++) {
            escapes[i] = -1;
        }
        escapes['\"'] = '\"';
        escapes['\\'] = '\\';
        escapes[8] = 'b';
        escapes[9] = 't';
        escapes[12] = 'f';
        escapes[10] = 'n';
        escapes[13] = 'r';
        ESCAPE_REPLACEMENTS = escapes;

        // Maps '0' to '9' to 0 to 9, and both 'a' to 'f' and 'A' to 'F' to 10 to 15; all other
        // values are -1. For example, 'C' is 67, which is 65+2, so its value is 12.
        int[] hexValues = new int[256];
        Arrays.fill(hexValues, -1);
        for (int i = 0; i < 10; i++) {
            hexValues[i + 48] = i;
        }
        for (int i = 0; i < 6; i++) {
            hexValues[i + 97] = i + 10;
            hexValues[i + 65] = i + 10;
        }
        HEX_DIGIT_VALUES = hexValues;
    }

    /**
     * Returns a clone, so callers cannot change the shared table.
     */
    public static byte[] hexBytes(boolean upperCase) {
        return (byte[]) (upperCase ? UPPER_HEX_BYTES : LOWER_HEX_BYTES).clone();
    }

    public static char[] hexChars(boolean upperCase) {
        return (char[]) (upperCase ? HEX_UPPER_CHARS : HEX_LOWER_CHARS).clone();
    }

    /**
     * A quote (34) returns the base table itself. For any other character, a copy of the base
     * table is built once, marked -1 at that index unless it already has an escape, cached in
     * EscapeTableCache, and returned from the cache on later calls. For example, 39 gets -1
     * because its base entry is 0, while 92 keeps '\\'. The escape must be below 128, the length
     * of the copy.
     */
    public static int[] getEscapeTable(int escape) {
        int[] baseTable = ESCAPE_REPLACEMENTS;
        if (escape == 34) {
            return baseTable;
        }
        int[][] cache = EscapeTableCache.INSTANCE.tables;
        int[] customTable = cache[escape];
        if (customTable == null) {
            int[] table = Arrays.copyOf(baseTable, 128);
            if (table[escape] == 0) {
                table[escape] = -1;
            }
            cache[escape] = table;
            return table;
        }
        return customTable;
    }
}
