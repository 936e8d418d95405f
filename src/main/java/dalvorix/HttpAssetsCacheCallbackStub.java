/*
 * Binder stub for the IHttpAssetsCacheCallback descriptor. Transaction code 1 reads a
 * ParcelFileDescriptor from the incoming parcel and passes it to the VideoViewHolder callback. Any
 * other code returns false.
 */
package dalvorix;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public final class HttpAssetsCacheCallbackStub extends BinderBase {
    public final VideoViewHolder callback;

    public HttpAssetsCacheCallbackStub(AssetsCacheClient client, VideoViewHolder callback) {
        super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.createTypedObject(data, ParcelFileDescriptor.CREATOR);
            // Checks that no data is left in the parcel after the descriptor, before the callback
            // runs.
            ParcelReader.enforceNoDataAvail(data);
            this.callback.onFileDescriptor(parcelFileDescriptor);
            return true;
        }
        return false;
    }
}
