/*
 * Meant to run off the UI thread: it reads or writes the picked document itself, and shows every
 * result by posting to the main looper. Mode 1 parses the stream through the target as an
 * ImagePickerTarget, then shows either a confirm dialog whose action opens the summary, or a plain
 * message. Any other mode writes through the target as an ExportBase and shows the returned info.
 * Any exception is shown as an error dialog, including a ClassCastException when the target does
 * not fit the mode.
 */
package dalvorix;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads (mode 1, ImagePickerTarget) or writes (mode 2, ExportBase) the document the user picked,
 * off the UI thread, then shows the outcome on the UI thread.
 */
public final class UriImportTask implements Runnable {
    public final Uri uri;
    public final Object target;
    public final Context context;
    public final int resultCode;
    public final int mode;

    public UriImportTask(Uri uri, Object target, Context context, int resultCode, int mode) {
        this.uri = uri;
        this.target = target;
        this.context = context;
        this.resultCode = resultCode;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Dialogs must be shown on the UI thread, so each outcome is posted through this handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            // Any mode other than 1, not just 2, takes the writing branch.
            if (mode == 1) {
                final Summarizable summary;
                // try-with-resources closes the input as soon as parsing ends, before any dialog
                // is shown.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    summary = ((ImagePickerTarget) target).parseStream(in);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only an enabled summary offers the action; summary.open runs only if the
                        // user confirms.
                        if (summary.isEnabled()) {
                            DialogUtils.showConfirmDialog(context, summary.getSummaryText(), new java.util.concurrent.Callable<Object>() {
                                @Override
                                public Object call() {
                                    summary.open(context);
                                    return null;
                                }
                            }, null);
                        } else {
                            DialogUtils.showMessage(context, summary.getSummaryText());
                        }
                    }
                });
            } else {
                final InfoRecord info;
                // Mode "wt" truncates the document, so a shorter export leaves none of the old
                // content at its end.
                OutputStream out = context.getContentResolver().openOutputStream(uri, "wt");
                // writeTo closes the stream
                info = ((ExportBase) target).writeTo(new BufferedOutputStream(out));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showInfo(context, info.getText(), info.getTitle());
                    }
                });
            }
        } catch (final Exception e) {
            // Errors from opening, parsing or writing all end up here and reach the user on the UI
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showError(context, e);
                }
            });
        }
    }
}
