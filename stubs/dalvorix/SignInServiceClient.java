package dalvorix;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

/**
 * Stand-in for Google Play services' sign-in client (see ClientSettings): never connected.
 */
public final class SignInServiceClient extends BaseClient {
    public final Bundle options;

    public SignInServiceClient(final Context context, final Looper looper, final ClientSettings settings,
        final Bundle options, final ConnectionListener connectionListener, final ConnectionFailureListener failureListener) {
        super(context, looper);
        this.options = options;
    }
}
