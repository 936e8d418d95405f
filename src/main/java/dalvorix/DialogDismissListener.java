/*
 * Handles a cancelled dialog. It dismisses the host's request through its tracker, reports an
 * event with dialog_action set to dismiss, and then calls the optional zzm callback. The action
 * chosen at construction only selects the event name given to reportEvent: 0 uses dialog_click,
 * and any other value uses the name in the default branch.
 */
package dalvorix;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.overlay.zzm;

import java.util.HashMap;

public final class DialogDismissListener implements DialogInterface.OnCancelListener {
    public final AdEventReporter host;
    public final zzm listener;
    public final int action;

    public DialogDismissListener(AdEventReporter host, zzm listener, int action) {
        this.action = action;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dlg) {
        switch (this.action) {
            case 0: {
                final AdEventReporter host = this.host;
                host.tracker.dismiss(host.requestId);
                final HashMap map = new HashMap();
                map.put("dialog_action", "dismiss");
                host.reportEvent(host.requestId, "dialog_click", map);
                final zzm callback = this.listener;
                // A null callback is allowed; the dismiss and report steps above have already run
                // by then.
                if (callback == null) {
                    break;
                }
                callback.zzb();
                break;
            }
            default: {
                final AdEventReporter host2 = this.host;
                host2.tracker.dismiss(host2.requestId);
                final HashMap map2 = new HashMap();
                map2.put("dialog_action", "dismiss");
                host2.reportEvent(host2.requestId, "", map2);
                final zzm callback2 = this.listener;
                if (callback2 == null) {
                    break;
                }
                callback2.zzb();
                break;
            }
        }
    }
}
