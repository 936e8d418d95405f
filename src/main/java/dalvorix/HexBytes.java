/*
 * Wraps a private copy of a byte array as a value: equality and hash code follow the contents,
 * copyBytes returns fresh copies, and toString renders lowercase hex.
 */
package dalvorix;

import java.util.Arrays;

public final class HexBytes {
    public final byte[] bytes;

    /**
     * Copies the first i bytes of bArr; an i larger than bArr.length makes arraycopy throw.
     */
    public HexBytes(int i, byte[] bArr) {
        this.bytes = new byte[i];
        System.arraycopy(bArr, 0, this.bytes, 0, i);
    }

    public static HexBytes of(byte[] bArr) {
        if (bArr != null) {
            int length = bArr.length;
            int length2 = bArr.length;
            return new HexBytes(length > length2 ? length2 : length, bArr);
        }
        throw new NullPointerException("data must be non-null");
    }

    public final byte[] copyBytes() {
        int length = this.bytes.length;
        // A new array on each call keeps callers from changing the stored bytes.
        byte[] bArr = new byte[length];
        System.arraycopy(this.bytes, 0, bArr, 0, length);
        return bArr;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof HexBytes)) {
            return false;
        }
        return Arrays.equals(((HexBytes) obj).bytes, this.bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public final String toString() {
        int length = this.bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < this.bytes.length; i++) {
            byte b = this.bytes[i];
            // The high nibble and then the low nibble index the digit table, so byte -1 masks to
            // 255 and prints ff, and byte 10 prints 0a.
            sb.append("0123456789abcdef".charAt((b & 255) >> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        String sb2 = sb.toString();
        // The extra 7 covers the six-character prefix Bytes( and the closing parenthesis; for
        // example, two bytes give Bytes(0aff).
        StringBuilder sb3 = new StringBuilder(sb2.length() + 7);
        sb3.append("Bytes(");
        sb3.append(sb2);
        sb3.append(")");
        return sb3.toString();
    }
}
