/*
 * Shows long toasts and keeps the last one in activeToast. It is held through a weak reference, so
 * the field does not keep a toast alive once nothing else refers to it.
 */
package dalvorix;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Short notices at the bottom of the screen.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    /** The toast shown last. */
    public static WeakReference<Toast> activeToast = new WeakReference<Toast>(null);

    public static void show(Context context, int messageId) {
        // Resolves the resource text with the context and passes it to the text overload.
        show(context, context.getText(messageId));
    }

    public static void show(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        activeToast = new WeakReference<Toast>(toast);
        toast.show();
    }
}
