/*
 * Builds a vertical column with 16 dp padding inside a ScrollView. Each addEntry appends a bold
 * title and then the entry's HTML text, rendered by Html.fromHtml in legacy mode. addHeader does
 * the same with a title taken from a string resource. Entries appear in call order, and getView
 * returns the scroll view that holds them.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the "about the data" view of the stations screen: a header, then one titled text per
 * data source, in a scrolling column.
 */
public class ViewBuilder {
    public final Context context;
    public final LinearLayout column;
    public final ScrollView scroll;

    public ViewBuilder(final Context context) {
        this.context = context;
        this.scroll = new ScrollView(context);
        this.column = new LinearLayout(context);
        this.column.setOrientation(LinearLayout.VERTICAL);
        // 16 dp times the screen density, rounded. For example, a density of 2.0 gives 32 px.
        final int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        this.column.setPadding(padding, padding, padding, padding);
        // The column is the ScrollView's only child, so entries added later scroll together.
        this.scroll.addView(this.column);
    }

    public void addHeader(final RawResource text, final int titleRes) {
        this.addEntry(text, this.context.getString(titleRes));
    }

    public void addEntry(final RawResource text, final String title) {
        final TextView titleView = new TextView(this.context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.column.addView(titleView);
        final TextView textView = new TextView(this.context);
        textView.setText(Html.fromHtml(text.text, Html.FROM_HTML_MODE_LEGACY));
        this.column.addView(textView);
    }

    public View getView() {
        return this.scroll;
    }
}
