package dalvorix;

import android.app.Activity;

/**
 * Stand-in for UMP's ConsentForm (see UserMessagingPlatform). None is ever loaded; showing one
 * only ends at once.
 */
public final class ConsentFormImpl {
    public void show(final Activity activity, final ShowDialogTask onDismissed) {
        onDismissed.onDismissed();
    }
}
