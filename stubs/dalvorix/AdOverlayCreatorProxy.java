package dalvorix;

import android.os.IBinder;

/** Stand-in for the ads SDK's IAdOverlayCreator proxy (the SDK is not in the build): holds the remote binder. */
public final class AdOverlayCreatorProxy implements AdOverlayCreator {
    public final IBinder remote;

    public AdOverlayCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
