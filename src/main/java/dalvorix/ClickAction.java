package dalvorix;

import android.view.View;

/**
 * Click on a purchase offer of the ad-free settings page: kind 1 starts the purchase of the
 * subscription or product through its owner (an AdAdapter holding the settings screen).
 */
public final class ClickAction implements View.OnClickListener {
    public final Object owner;
    public final boolean subscription;
    public final int kind;

    public ClickAction(Object owner, boolean subscription, int kind) {
        this.owner = owner;
        this.subscription = subscription;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Purchases are not available in this build (billing stand-in answers unpaid).
    }
}
