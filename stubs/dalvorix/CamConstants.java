package dalvorix;

import android.content.Context;

/**
 * Stand-in for the billing price lookup (Play Billing is not in the build): no price is known, so
 * formatPrice always fails and the caller shows its fallback text.
 */
public final class CamConstants {
    private CamConstants() {
    }

    public static String formatPrice(final Context context, final String priceId) {
        throw new IllegalStateException("billing not available");
    }
}
