/*
 * TextView that renders an HTML string, or a raw resource read as UTF-8, with tappable links.
 * Unlike HtmlTextView, it adds no padding.
 */
package dalvorix;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows an HTML text, given directly or as a raw resource, with working links.
 */
public final class HtmlView extends TextView {

    public HtmlView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setHtml(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public final void setHtmlResource(int rawId) {
        try (InputStream in = getContext().getResources().openRawResource(rawId)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            // Copies the resource in 4 KB chunks until end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            setHtml(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An I/O failure leaves the view empty rather than showing an error text.
            setText("");
        }
    }
}
