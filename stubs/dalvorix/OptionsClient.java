package dalvorix;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for a Google Play services client with options (see ClientSettings): never connected.
 */
public final class OptionsClient extends BaseClient {
    public OptionsClient(final Context context, final Looper looper, final ClientSettings settings,
        final ClientOptions options, final ClientConnection connection, final ClientConnection failureConnection) {
        super(context, looper);
    }
}
