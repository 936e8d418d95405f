package dalvorix;

import android.content.DialogInterface;

/**
 * The OK button of a message dialog: closes it.
 */
public final class DialogCallback implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
