package dalvorix;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for a remote Google Play services client (see ClientSettings): never connected.
 */
public final class RemoteClient extends BaseClient {
    public final int serviceId;

    public RemoteClient(final Context context, final Looper looper, final int serviceId, final ClientSettings settings,
        final ClientConnection connection, final ClientConnection failureConnection) {
        super(context, looper);
        this.serviceId = serviceId;
    }
}
