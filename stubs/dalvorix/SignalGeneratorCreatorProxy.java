package dalvorix;

import android.os.IBinder;

/** Stand-in for the ads SDK's ISignalGeneratorCreator proxy (the SDK is not in the build): holds the remote binder. */
public final class SignalGeneratorCreatorProxy implements SignalGeneratorCreator {
    public final IBinder remote;
    public final String descriptor;

    public SignalGeneratorCreatorProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
