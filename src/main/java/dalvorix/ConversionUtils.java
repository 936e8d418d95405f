/*
 * Static helpers that convert pixel lengths using display density and turn hex strings into bytes.
 */
package dalvorix;

import android.util.DisplayMetrics;

public abstract class ConversionUtils {
    public static long pxToDp(double px, DisplayMetrics displayMetrics) {
        // Divides by density and rounds to the nearest whole number; for example, 300 px at
        // density 2.0 gives 150.
        return Math.round(px / (double)displayMetrics.density);
    }

    public static byte[] hexToBytes(String hexEncodedString) {
        int length = hexEncodedString.length();

        if ((length & 0x1) != 0) {
            throw new IllegalArgumentException("String must be of even-length");
        }

        byte[] bytes = new byte[length >> 1];
        int i = 0;

        while (i < length) {
            int msbNibble = Character.digit(hexEncodedString.charAt(i), 16);
            int lsbNibble = Character.digit(hexEncodedString.charAt(i + 1), 16);

            // Each pair of characters forms one byte, high nibble first: "a5" gives 10 << 4 plus
            // 5, which is 165 and is stored as the signed byte -91.
            bytes[i / 2] = (byte) ((msbNibble << 4) + lsbNibble);
            i += 2;
        }

        return bytes;
    }
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
