/*
 * Runnable whose mode, fixed by the constructor used, picks one of two jobs. Mode 0 (message and
 * Context) shows an alert dialog with the message. Mode 1 (Request and PendingCallback) calls
 * removeCallbacks for the callback on the request messenger's elements, then finishes the request
 * cache. The two booleans style the dialog in mode 0 and are passed unchanged to finish in mode 1.
 */
package dalvorix;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final Object payload;
    public final boolean error;
    public final Object target;
    public final boolean neutral; 

    public DeferredTask(Request source, PendingCallback task, boolean error, boolean neutral) {
        mode = 1;
        payload = task;
        this.error = error;
        this.neutral = neutral;
        target = source;
    }

    public DeferredTask(zzax host, Context context, String message, boolean error, boolean neutral) {
        mode = 0;
        payload = message;
        this.error = error;
        this.neutral = neutral;
        target = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                zzt.zzc();
                AlertDialog.Builder builder = zzs.zzP((Context) target);
                builder.setMessage((String) payload);
                // error chooses the title. neutral gives a single Dismiss button; otherwise the
                // dialog gets Learn More, handled by a DialogClickAction on this task and its
                // Context, plus Dismiss.
                if (this.error) {
                    builder.setTitle("Error");
                } else {
                    builder.setTitle("Info");
                }
                if (this.neutral) {
                    builder.setNeutralButton("Dismiss", null);
                } else {
                    builder.setPositiveButton("Learn More", new DialogClickAction(this, (Context) this.target));
                    builder.setNegativeButton("Dismiss", null);
                }
                builder.create().show();
                return;
            }
            default: {
                final Request request = (Request) target;
                final PendingCallback callback = (PendingCallback) payload;
                ((HandlerMessenger) request.messenger).elements.removeCallbacks(callback);
                ((ExoCache) request.cache).finish(error, neutral);
            }
        }
    }
}
