/*
 * Holds a flag and a list and writes them into a Parcel as one framed object, with the flag as
 * field 2 and the list as field 3.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ListParcelable extends BaseParcelable {
    public static final Parcelable.Creator<ListParcelable> CREATOR = new ParcelableCreator(17);

    public final boolean consent;
    public final List items;

    public ListParcelable(boolean consent, List list) {
        this.consent = consent;
        this.items = list;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Numbering starts at 2 because no field 1 is written, and the flag goes out as the int 1
        // or 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.consent ? 1 : 0);
        ParcelWriter.writeList(parcel, 3, this.items);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
