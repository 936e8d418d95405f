package dalvorix;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The notification permission request (API 33 and later) of the screens whose backups notify
 * (Dropbox, automatic backup): asked when the screen is created; a denial shows denyWarning (or
 * message) and offers to ask again. The result also goes to the given receiver.
 */
public final class AlertController extends NotificationPermissionHelper {
    public CharSequence denyWarning = null;
    public CharSequence message = null;
    public boolean shown = false;

    public AlertController(final ActivityHost host, final ValueReceiver next) {
        super(host, next);
        host.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                if (!shown) {
                    shown = true;
                    denialWarning = denyWarning != null ? denyWarning : message;
                    requestPermission(host);
                }
            }
        });
    }
}
