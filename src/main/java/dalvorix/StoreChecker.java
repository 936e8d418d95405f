package dalvorix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether apps can be installed from here: an app store or a browser opens store links.
 */
public final class StoreChecker {
    private StoreChecker() {
    }

    public static boolean canInstall(final Context context) {
        final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        return market.resolveActivity(context.getPackageManager()) != null || web.resolveActivity(context.getPackageManager()) != null;
    }
}
