package dalvorix;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * The close button of an info dialog: closes it and runs the callback (may be null).
 */
public final class CloseClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Callable onClose;

    public CloseClickListener(Context context, Callable onClose) {
        this.context = context;
        this.onClose = onClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.onClose != null) {
            try {
                this.onClose.call();
            } catch (Exception e) {
                Log.e("RawOpener", "close", e);
            }
        }
    }
}
