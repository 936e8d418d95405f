/*
 * A parcelable record holding a version triple, a start and end time, a title, a description, a
 * sort order and flags. writeToParcel writes each field under ids 1 to 9 between beginObject and
 * finishObject. The header of each numeric field declares 4 bytes for an int or 8 bytes for a
 * long, and strings go through ParcelWriter.writeString. Reading it back is left to the shared
 * ParcelCreator. Changing an id, a size or the field order changes the layout that any reader of
 * this record relies on.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelRecord extends BaseParcelable {
    public static final Parcelable.Creator<SafeParcelRecord> CREATOR = new ParcelCreator(28);
    public final long endTime;
    public final int major;
    public final int minor;
    public final int patch;
    public final long startTime;
    public final String title;
    public final String description;
    public final int sortOrder;
    public final int flags;

    public SafeParcelRecord(int i, int i2, int i3, long j, long j2, String str, String str2, int i4, int i5) {
        this.major = i;
        this.minor = i2;
        this.patch = i3;
        this.startTime = j;
        this.endTime = j2;
        this.title = str;
        this.description = str2;
        this.sortOrder = i4;
        this.flags = i5;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishObject once every field has been
        // written.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Every int field is announced with a size of 4 bytes and every long field with a size of
        // 8, directly before the value itself.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(major);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(minor);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(patch);
        ParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(startTime);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(endTime);
        ParcelWriter.writeString(parcel, 6, title);
        ParcelWriter.writeString(parcel, 7, description);
        ParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(sortOrder);
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(flags);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
