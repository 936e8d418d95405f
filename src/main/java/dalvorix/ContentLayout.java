/*
 * Builds the about screen as tabs. create picks the tab style, colours the tab bar and adds one
 * page. That page holds the raw-resource text above a row of two equal-width buttons: one opens
 * the privacy URL and one is for sharing. The layout itself only keeps the tabs, read back through
 * getRegister; create is static and does not set them.
 */
package dalvorix;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import at.mivania.android.dalvorix.R;

/**
 * The about screen's content: tabs whose first page shows the about text, a link to the privacy
 * policy and a button to recommend the app.
 */
public final class ContentLayout extends RelativeLayout {
    /** Padding of the pages, in dp. */
    public static int defaultPadding = 8;

    public TabHolder tabs;
    public int barColor;
    public int accentColor;

    public ContentLayout(final ActivityContext activity) {
        super(activity);
    }

    public TabHolder getRegister() {
        return tabs;
    }

    /**
     * Builds the tabs (style 3: above the pages, 4: at the side, on the right for left-handers)
     * with the about page as the first tab.
     */
    public static TabHolder create(final ActivityContext activity, final int rawId, final int barColor,
        final int accentColor, final int style, final boolean leftHanded, final String privacyUrl,
        final ShareInfo shareInfo) {
        // Style 4 gives a ChartTab. Any other value, not just 3, gives a HeaderHolder.
        final TabHolder tabs = style == 4 ? new ChartTab(activity) : new HeaderHolder(activity);
        tabs.setRightSide(leftHanded);
        tabs.tabBar.setBackgroundColor(barColor);

        final LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // defaultPadding is in dp. It is converted to pixels and rounded, then used as the padding
        // on all four sides.
        final int padding = Math.round(DisplayUtils.dpToPx(activity, defaultPadding));
        page.setPadding(padding, padding, padding, padding);
        final RawPage text = new RawPage(activity).setRawResource(rawId);
        // Height 0 with weight 1 lets the text take all the height left after the button row.
        page.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        final LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        final Button privacy = new Button(activity);
        privacy.setText(R.string.privacyPolicy);
        privacy.setTextColor(accentColor);
        privacy.setOnClickListener(v -> {
            // A failing start, such as no app for the URL, is shown as an error dialog instead of
            // crashing.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
            } catch (final Exception e) {
                DialogUtils.showError(activity, e);
            }
        });
        final Button share = new Button(activity);
        share.setText(R.string.shareThisAppWithFriends);
        share.setTextColor(accentColor);
        share.setOnClickListener(v -> shareInfo.buildShareIntent());
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(privacy, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(share, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        page.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        // The page is added as the first tab, with the about title and the information icon.
        tabs.addTab(page, R.string.about, R.drawable.dialog_information_small);
        return tabs;
    }
}
