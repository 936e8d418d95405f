package dalvorix;

import android.content.ComponentName;
import android.os.IBinder;

/** Stand-in for androidx.browser's CustomTabsSession (androidx.browser is not on the class path): the browser component and the session binder. */
public final class TabSession {
    public final ComponentName component;
    public final IBinder callback;

    public TabSession(ComponentName component, IBinder callback) {
        this.component = component;
        this.callback = callback;
    }
}
