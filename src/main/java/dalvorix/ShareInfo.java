/*
 * Builds a recommendation message from the app name and the store links that are set, puts it into
 * a send intent as plain text and as HTML, and launches the system chooser with it. Set appName,
 * storeUrl and alternativeStoreUrl before calling buildShareIntent. Any of them left null is
 * skipped in both texts.
 */
package dalvorix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Html;

import at.mivania.android.dalvorix.R;

/**
 * Recommends the app: builds the share text (app name, store links) and opens the chooser. (The
 * share role of MultiTaskCallable, whose other kinds are ads code.)
 */
public final class ShareInfo {
    public final HostContext host;
    public String appName;
    public String storeUrl;
    public String alternativeStoreUrl;

    public ShareInfo(HostContext host) {
        this.host = host;
    }

    /**
     * Starts the chooser as a side effect and returns the plain message. For example, with appName
     * set and both links null it is the checkoutThisGreatApp text, ": ", the name and a newline.
     */
    public String buildShareIntent() {
        final HostContext host = this.host;
        StringBuilder sb = new StringBuilder();
        sb.append(host.getString(R.string.checkoutThisGreatApp));
        if ((this.appName) != null) {
            sb.append(": ");
            sb.append(this.appName);
        }
        sb.append('\n');
        if ((this.storeUrl) != null) {
            sb.append("\nGoogle Play: ");
            sb.append(this.storeUrl);
        }
        if ((this.alternativeStoreUrl) != null) {
            sb.append("");
            sb.append(this.alternativeStoreUrl);
        }
        String message = sb.toString();
        Intent action = new Intent().setAction("android.intent.action.SEND");
        action.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
        action.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
        action.addFlags(524288);
        // Walks the wrapper chain down to an Activity. The context ends as null when a non-wrapper
        // is reached first, so the calling-activity extras are added only when the host sits on an
        // activity.
        Context context = host;
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                context = null;
                break;
            } else if (context instanceof Activity) {
                break;
            } else {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                context = contextWrapper.getBaseContext();
            }
        }
        Activity activity = (Activity) context;
        if (activity != null) {
            ComponentName componentName = activity.getComponentName();
            action.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            action.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        CharSequence text = host.getText(R.string.shareThisAppWithFriends);
        action.setType("text/plain");
        action.putExtra("android.intent.extra.SUBJECT", host.getString(R.string.appRecommendation));
        action.putExtra("android.intent.extra.TEXT", (CharSequence) message);
        // The HTML copy follows the order of the plain text, and each link becomes an anchor whose
        // visible text is the link itself.
        StringBuilder sb3 = new StringBuilder("<html>\n");
        sb3.append(host.getString(R.string.checkoutThisGreatApp));
        if ((this.appName) != null) {
            sb3.append(": ");
            sb3.append(this.appName);
        }
        sb3.append('\n');
        if ((this.storeUrl) != null) {
            sb3.append("\nGoogle Play: ");
            String str = this.storeUrl;
            StringBuilder sb4 = new StringBuilder();
            sb4.append("<a href=\"");
            sb4.append(str);
            sb4.append("\">");
            sb4.append(str);
            sb4.append("");
            sb3.append(sb4.toString());
        }
        if ((this.alternativeStoreUrl) != null) {
            sb3.append("");
            String str2 = this.alternativeStoreUrl;
            StringBuilder sb5 = new StringBuilder();
            sb5.append("<a href=\"");
            sb5.append(str2);
            sb5.append("\">");
            sb5.append(str2);
            sb5.append("");
            sb3.append(sb5.toString());
        }
        sb3.append("</html>\n");
        String html = sb3.toString();
        action.putExtra("android.intent.extra.HTML_TEXT", html);
        if (!action.hasExtra("android.intent.extra.TEXT")) {
            action.putExtra("android.intent.extra.TEXT", Html.fromHtml(html));
        }
        // Sets the action back to send and drops any stream extra and clip data, so the chooser
        // carries the text only.
        action.setAction("android.intent.action.SEND");
        action.removeExtra("android.intent.extra.STREAM");
        action.setClipData(null);
        // Clears only the lowest flag bit and keeps every other flag.
        action.setFlags(action.getFlags() & -2);
        // The chooser is titled with the shareThisAppWithFriends text and is started through the
        // host.
        Intent createChooser = Intent.createChooser(action, text);
        host.startActivity(createChooser);
        return message;
    }
}
