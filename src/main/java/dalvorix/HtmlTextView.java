/*
 * TextView that renders HTML from a string or a raw resource, with 16 dp padding on all sides and
 * a link movement method so anchors can be tapped.
 */
package dalvorix;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A text view showing HTML (a raw help page or a string), with working links.
 */
public class HtmlTextView extends AppCompatTextView {
    public HtmlTextView(Context context) {
        super(context);
        // 16 dp converted to pixels by the screen density, e.g. 32 px at density 2.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows the HTML of a raw resource (UTF-8). */
    public final void loadHtml(int rawId) {
        try (InputStream in = getContext().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            setHtml(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure replaces the text with the exception message, or "null" when it has
            // none.
            setText(String.valueOf(e.getMessage()));
        }
    }

    public final void setHtml(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
