/*
 * Handles clicks for one of two actions fixed at construction. Action 0 refreshes the station
 * repository and then handles each known subscription with listeners that report back to the
 * owning adapter. Any other action opens the Play Store subscription management page for the
 * owner's product.
 */
package dalvorix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {

    public final int action;

    public final AdAdapter owner;

    public ClickHandler(AdAdapter owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
        case 0:
        {
            StationRepository.instance.refresh(null, null);

            ArrayList it = StationRepository.instance.getSubscriptions();
            if (!it.isEmpty()) {
                for (Object subscription : it) {
                    // Each subscription gets two fresh listeners bound to the owner, built with
                    // codes 0 and 1.
                    StationRepository.instance.handleSubscription(
                        (Subscription2) subscription,
                        new CallbackListener(owner, 0),
                        new CallbackListener(owner, 1));
                }
            }
            break;
        }
        default:
        {
            SettingsActivity activity = (SettingsActivity) owner.adapter;
            List skus = StationRepository.instance
                .findSkus((String) ((ProductEntry) owner.listener).productId);
            // With no SKU found for the product, the plain subscriptions page opens; otherwise the
            // first SKU and this app's package name narrow the link to that one subscription.
            activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(
                    skus.isEmpty()
                        ? "https://play.google.com/store/account/subscriptions"
                        : String.format(
                            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            skus.get(0),
                            activity.getApplicationContext().getPackageName()))));
        }

        }

    }

}
