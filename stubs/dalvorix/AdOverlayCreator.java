package dalvorix;

import android.os.IInterface;

/** Stand-in for the ads SDK's IAdOverlayCreator binder interface (the SDK is not in the build). */
public interface AdOverlayCreator extends IInterface {
}
