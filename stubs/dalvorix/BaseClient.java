package dalvorix;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Google Play services' GmsClient (see ClientSettings): never connected.
 */
public abstract class BaseClient implements ApiClient {
    public final Context context;
    public final Looper looper;

    public BaseClient(final Context context, final Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
