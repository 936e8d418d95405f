package dalvorix;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog of a background task: its message, a bar from 0 to 1000 (tenths of a percent)
 * and the percent label. Its changes run on the UI thread (runOnUi, dispatch).
 */
public final class ListenerSet {
    public final Context context;
    public final Dialog dialog;
    public final ProgressBar progressBar;
    public final TextView label;
    /** Width of the dialog in dp. */
    public final float widthDp = 300f;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ListenerSet(final Context context, final CharSequence message) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int padding = Math.round(DisplayUtils.dpToPx(context, 16f));
        layout.setPadding(padding, padding, padding, padding);
        final TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    public void runOnUi(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper())
            task.run();
        else
            handler.post(task);
    }

    public void dispatch(final Runnable task) {
        runOnUi(task);
    }
}
