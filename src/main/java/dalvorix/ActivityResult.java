package dalvorix;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult extends BaseParcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(24);
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Safe-parcel layout (read by ParcelCreator kind 24): an object header with its size, then
        // fields 1 to 3, each with a header; an absent data intent is left out.
        final int headerStart = beginBlock(parcel, 20293);
        parcel.writeInt(4 << 16 | 1);
        parcel.writeInt(this.requestCode);
        parcel.writeInt(4 << 16 | 2);
        parcel.writeInt(this.resultCode);
        if (this.data != null) {
            final int dataStart = beginBlock(parcel, 3);
            this.data.writeToParcel(parcel, flags);
            endBlock(parcel, dataStart);
        }
        endBlock(parcel, headerStart);
    }

    /** Writes a header with a size to fill in later; returns the position after it. */
    private static int beginBlock(final Parcel parcel, final int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endBlock(final Parcel parcel, final int start) {
        final int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
