package dalvorix;

import android.util.Base64;

/** Text form of binary data for a form post: Base64 in one line. */
public final class ByteText {
    private ByteText() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
