/*
 * Shows long toasts from a resource id or from text, without storing them in
 * ToastHelper.activeToast.
 */
package dalvorix;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
