package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;

/**
 * Supplies a context: statically the application, or the one an instance holds.
 */
public class ContextProvider {
    public final Context held;

    public ContextProvider(Context held) {
        this.held = held;
    }

    public static Context getContext() {
        return DalvoRixApp.getInstance();
    }

    public Context create() {
        return held;
    }

    public Context context() {
        return held;
    }
}
