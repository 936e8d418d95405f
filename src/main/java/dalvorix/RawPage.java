/*
 * A scroll view around one text view that shows a raw resource's HTML with tappable links.
 * Construct it, then call setRawResource, which returns the page for chaining.
 */
package dalvorix;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStreamReader;

/**
 * A scrolling page showing an HTML text from a raw resource.
 */
public final class RawPage extends ScrollView {
    public final TextView textView;

    public RawPage(final Context context) {
        super(context);
        textView = new TextView(context);
        final int padding = Math.round(DisplayUtils.dpToPx(context, 8f));
        textView.setPadding(padding, padding, padding, padding);
        // Without this movement method the HTML links would render but ignore taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(textView);
    }

    public RawPage setRawResource(final int rawId) {
        String html;
        try {
            html = DrawableUtils.readAll(new InputStreamReader(getContext().getResources().openRawResource(rawId), "utf8"));
        } catch (final Exception e) {
            // A resource that cannot be read shows an empty page instead of throwing.
            html = "";
        }
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }
}
