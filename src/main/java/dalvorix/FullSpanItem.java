/*
 * Parcelable record of a full-span item: position, gap direction, an unwanted-gap flag and
 * per-span gaps. writeToParcel writes them in a fixed order that CREATOR reads back. toString
 * prints all four.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR;
    public int gapDir;
    public int[] gapPerSpan;
    public boolean hasUnwantedGapAfter;
    public int position;

    static {
        CREATOR = new ParcelCreator(21);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + this.position + ", mGapDir=" + this.gapDir + ", mHasUnwantedGapAfter=" + this.hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(this.gapPerSpan) + '}';
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.gapDir);
        final boolean hasUnwantedGapAfter = this.hasUnwantedGapAfter;
        // The boolean goes into the parcel as the int 1 or 0.
        int n2 = 1;
        if (!hasUnwantedGapAfter) {
            n2 = 0;
        }
        parcel.writeInt(n2);
        final int[] gapPerSpan = this.gapPerSpan;
        // The array gets a length prefix: {5, 7} writes 2 and then the ints. A null array and an
        // empty array both write only 0, so they read back the same way.
        if (gapPerSpan != null && gapPerSpan.length > 0) {
            parcel.writeInt(gapPerSpan.length);
            parcel.writeIntArray(this.gapPerSpan);
        }
        else {
            parcel.writeInt(0);
        }
    }

    public FullSpanItem() {
    }
}
