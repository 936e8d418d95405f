package dalvorix;

import android.app.Dialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A background task bound weakly to the context that started it. A progress dialog set in
 * dialog is dismissed before the result is delivered.
 */
public abstract class BackgroundTask3 extends BackgroundTask5 {
    public final WeakReference contextRef;
    public final CharSequence message;
    public Object dialog;
    public Object listeners;

    public BackgroundTask3(Context context, CharSequence message) {
        this.contextRef = new WeakReference(context);
        this.message = message;
    }

    @Override
    public void onResult(TaskResult result) {
        Object d = dialog;
        dialog = null;
        if (d instanceof Dialog) {
            try {
                ((Dialog) d).dismiss();
            } catch (Exception ignored) {
            }
        }
        super.onResult(result);
    }
}
