package dalvorix;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Stand-in for the Play services parcel-writing helpers (play-services-basement is not on the
 * class path): the members the build reaches.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the interface's binder, or null. */
    public static void writeInterface(final Parcel parcel, final IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
