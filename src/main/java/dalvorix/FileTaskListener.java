package dalvorix;

import android.content.Context;

/**
 * Told when choosing or using a file in the app's own chooser fails; shows the error.
 */
public final class FileTaskListener {
    public final Context context;

    public FileTaskListener(Context context) {
        this.context = context;
    }

    public void onError(Throwable error) {
        DialogUtils.showError(context, error);
    }
}
