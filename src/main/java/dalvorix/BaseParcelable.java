package dalvorix;

import android.os.Parcelable;

/**
 * Base of the app's parcelable records, written in the "safe parcel" layout (an object header,
 * then one header per field) by ParcelWriter.
 */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
