package dalvorix;

import android.os.IInterface;

/** Stand-in for the ads SDK's ISignalGeneratorCreator binder interface (the SDK is not in the build). */
public interface SignalGeneratorCreator extends IInterface {
}
