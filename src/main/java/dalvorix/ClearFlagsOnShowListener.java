/*
 * When the owner's dialog is shown, clears a fixed set of window flags on its window; owner.dialog
 * must be a Dialog.
 */
package dalvorix;

import android.app.Dialog;
import android.content.DialogInterface;

public final class ClearFlagsOnShowListener implements DialogInterface.OnShowListener
{
    public final AdEvent2 owner;
    
    public ClearFlagsOnShowListener(final AdEvent2 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        ((Dialog)this.owner.dialog).getWindow().clearFlags(131080);
    }
}
