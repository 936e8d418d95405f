package dalvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.os.AsyncTask;
import android.os.Build;

import com.dropbox.core.DbxRequestConfig;

/**
 * Static helpers: background tasks, the backup features available, the Dropbox request config,
 * the two-choice print question and the colour matrices of the map filters.
 */
public final class ClientProvider2 {
    private ClientProvider2() {
    }

    /** Runs the task on the shared pool, so several tasks run side by side. */
    public static void execute(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /** Automatic backup to a file needs documents the app can keep writing (API 19 and later). */
    public static boolean isFileBackupAvailable(Context context) {
        return Build.VERSION.SDK_INT >= 19;
    }

    /** Request config of the Dropbox client. */
    public static DbxRequestConfig createAdapter() {
        return DbxRequestConfig.newBuilder("dalvorix").withHttpRequestor(DropboxStandIn.requestor()).build();
    }

    /**
     * Asks the question; the first listener answers "yes", the second "no". The vehicle id is
     * the one the listeners work on.
     */
    public static AlertDialog showConfirmation(Activity activity, int messageId, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no, long vehicleId) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.yes, yes)
                .setNegativeButton(android.R.string.no, no)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog confirmPrint(Activity activity, int messageId, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no, long vehicleId) {
        return showConfirmation(activity, messageId, yes, no, vehicleId);
    }

    /** Luminance grey scale. */
    public static float[] grayscaleMatrix() {
        return new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0};
    }

    /** Inverts the colours, keeping alpha. */
    public static ColorMatrix invertMatrix() {
        return new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    /** Dims and warms the colours for night use. */
    public static ColorMatrix nightTintMatrix() {
        return new ColorMatrix(new float[]{
                0.8f, 0, 0, 0, 0,
                0, 0.7f, 0, 0, 0,
                0, 0, 0.6f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
