/*
 * Parcelable pair of an int id and a list, written as one framed object with the id as field 1 and
 * the list as field 2.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ListParcelable2 extends FixedSizeMap {
    public static final Parcelable.Creator<ListParcelable2> CREATOR = new ParcelCreator(23);
    public final int id;
    public List items;

    public ListParcelable2(int id, List items) {
        this.id = id;
        this.items = items;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // The position returned by beginObject must be passed to finishObject, which closes the
        // frame after both fields are written.
        final int header = ParcelWriter.beginObject(out, 20293);
        // Field 1 is declared with size 4, the byte length of the int written next.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.id);
        ParcelWriter.writeList(out, 2, this.items);
        ParcelWriter.finishObject(out, header);
    }
}
