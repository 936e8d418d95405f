package dalvorix;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Shows a message of a screen on the UI thread; kind 11 shows it as a toast.
 */
public final class TaskRunnable3 implements Runnable {
    public final Activity activity;
    public final String text;
    public final Drawable icon;
    public final int kind;

    public TaskRunnable3(Activity activity, String text, Drawable icon, int kind) {
        this.activity = activity;
        this.text = text;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11:
            default:
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
