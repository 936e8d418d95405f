/*
 * Wraps one string for parcelling. writeToParcel writes it as field 1 between the start and finish
 * of an object header, and CREATOR is a ValueParcelCreator built with 18.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable holding a single string. */
public final class StringParcelable extends BaseParcelable {
    public static final Parcelable.Creator<StringParcelable> CREATOR = new ValueParcelCreator(18);
    public final String value;
    
    public StringParcelable(final String value)
    {
        this.value = value;
    }
    
    @Override
    public final void writeToParcel(final Parcel out, final int flags)
    {
        final int objectHeader = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeString(out, 1, value);
        ParcelWriter.finishObjectHeader(out, objectHeader);
    }
}
