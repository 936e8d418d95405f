/*
 * Decodes an ActivityResult from a parcel laid out as one object header followed by tagged fields,
 * each with its own header giving the field number and size. The outer size and each field size
 * set end positions, and the reader jumps to them after each step, so unknown or partly read
 * fields are skipped. Only kind 24 is read; any other kind throws.
 */
package dalvorix;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads parcelable records written in the "safe parcel" layout. Kind 24: ActivityResult
 * (1 requestCode, 2 resultCode, 3 data).
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(final int kind) {
        this.kind = kind;
    }

    /** The size that follows a header: the upper 16 bits, or the next int when they are all set. */
    private static int readSize(final Parcel parcel, final int header) {
        // For example, header 0x00080003 gives field 3 with size 8. A header whose upper half is
        // 0xFFFF takes its size from the next int instead.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        if (kind != 24)
            throw new IllegalStateException("No reader for parcel kind " + kind);
        final int objectHeader = parcel.readInt();
        final int size = readSize(parcel, objectHeader);
        // The end is measured from after the header and any extra size int, because readSize has
        // already consumed them.
        final int end = parcel.dataPosition() + size;
        int requestCode = 0;
        int resultCode = 0;
        Intent data = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            final int fieldSize = readSize(parcel, header);
            final int fieldEnd = parcel.dataPosition() + fieldSize;
            switch (header & 0xFFFF) {
                case 1:
                    requestCode = parcel.readInt();
                    break;
                case 2:
                    resultCode = parcel.readInt();
                    break;
                case 3:
                    // A field of size zero stands for no intent.
                    data = fieldSize == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
                    break;
                default:
                    break;
            }
            // Jumping to fieldEnd keeps the reader aligned even when a field holds more data than
            // was read.
            parcel.setDataPosition(fieldEnd);
        }
        // Leaves the parcel just after this record, whatever the loop stopped on.
        parcel.setDataPosition(end);
        return new ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Object[] newArray(final int size) {
        return kind == 24 ? new ActivityResult[size] : new Object[size];
    }
}
