/*
 * Carries a type code and a payload held either as raw bytes or as parsed data, and writes both to
 * a Parcel as numbered fields. Exactly one of the two payload forms must be set.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytes extends BaseParcelable {

    public final int type;
    public byte[] raw;
    public ParsedData parsed;

    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new BytesCreator(1);

    public ParcelableBytes(int type, byte[] raw) {
        this.type = type;
        this.parsed = null;
        this.raw = raw;
        checkState();
    }

    public final void checkState() {
        // Passes only when exactly one of parsed and raw is non-null. Having both set or both null
        // throws, each with its own message.
        if (!(parsed == null && raw != null) && !(parsed != null && raw == null)) {
            if (parsed != null && raw != null) {
                throw new IllegalStateException("Invalid internal representation - full");
            } else {
                if (parsed == null && raw == null) {
                    throw new IllegalStateException("Invalid internal representation - empty");
                } else {
                    throw new IllegalStateException("Impossible");
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field 1 holds the int type and field 2 holds the byte payload. The header is closed only
        // after both are written.
        int header = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(type);
        // Raw bytes are preferred, and parsed is serialized only when raw is null.
        byte[] dataForWriting = raw != null
                ? raw
                : parsed.toByteArray();
        ParcelWriter.writeByteArray(dest, 2, dataForWriting);
        ParcelWriter.finishObjectHeader(dest, header);
    }

}
