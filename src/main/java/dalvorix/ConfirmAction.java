/*
 * Runs a task chosen by kind. Only kind 2 does anything: it opens the market link of the
 * AppPromoDialogTask target and falls back to that target's web link.
 */
package dalvorix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Kind 2: opens the store page of a promoted app, or its web page when no store app is there.
 */
public final class ConfirmAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;

    public ConfirmAction(final int kind, final Object target, final Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2: {
                final AppPromoDialogTask task = (AppPromoDialogTask) this.target;
                final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(task.marketUri));
                // NEW_TASK lets the activity start from a context that is not an activity.
                market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Null when no installed app handles the market link, so the web link is opened
                // instead.
                if (market.resolveActivity(this.context.getPackageManager()) != null) {
                    this.context.startActivity(market);
                } else {
                    final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(task.webUri));
                    web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(web);
                }
                break;
            }
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
