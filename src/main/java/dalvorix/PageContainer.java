/*
 * Builds a tabbed page switcher from plain views: a LinearLayout root holds a scrolling tab strip
 * and a FrameLayout where every page is stacked and all but one are GONE. addTab appends a tab and
 * its page at the same index, so tabs and pages stay parallel lists. selectTab walks both lists to
 * show one page and restyle every tab. The direction is fixed by sideList at construction, and
 * setRightSide only reorders the two children of the side-list form.
 */
package dalvorix;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pages with a tab each; one page is shown at a time. The tabs are a row above the pages, or a
 * list at the side of them (on the left, or on the right for left-handers).
 */
public class PageContainer {
    public final Context context;
    public final boolean sideList;
    public final LinearLayout root;
    public final LinearLayout tabBar;
    public final ViewGroup tabScroller;
    public final FrameLayout content;
    public final ArrayList<View> pages = new ArrayList<>();
    public final ArrayList<TextView> tabs = new ArrayList<>();
    /**
     * Stays -1 until the first page is added, and addTab relies on that to show the first page on
     * its own.
     */
    public int frontIndex = -1;
    /**
     * Changes only through setRightSide; false matches the order the constructor builds, with the
     * list first.
     */
    public boolean rightSide;

    public PageContainer(final Context context, final boolean sideList) {
        this.context = context;
        this.sideList = sideList;
        root = new LinearLayout(context);
        // A side list sits next to the content, so root runs horizontally and the tabs vertically;
        // a tab row is the reverse.
        root.setOrientation(sideList ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(sideList ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content = new FrameLayout(context);
        if (sideList) {
            tabScroller = new ScrollView(context);
            tabScroller.addView(tabBar);
            root.addView(tabScroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            // Zero width with weight 1 lets the content take all the space the list leaves.
            root.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        } else {
            tabScroller = new HorizontalScrollView(context);
            tabScroller.addView(tabBar);
            root.addView(tabScroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            // Zero height with weight 1 gives the pages all the height under the tab row.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /** Puts the side list on the right (true) or on the left. */
    public void setRightSide(final boolean right) {
        // Has no effect for a tab row, and passing the current side skips the rebuild.
        if (!sideList || right == rightSide)
            return;
        rightSide = right;
        // LinearLayout places children in the order they were added, so both are removed and added
        // again in the new order with fresh layout params.
        root.removeAllViews();
        final LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        if (right) {
            root.addView(content, contentParams);
            root.addView(tabScroller, listParams);
        } else {
            root.addView(tabScroller, listParams);
            root.addView(content, contentParams);
        }
    }

    public PageContainer addTab(final View page, final int titleRes, final int iconRes) {
        // The title resource becomes text, and icon resource 0 means the tab has no icon.
        return addTab(page, context.getString(titleRes), iconRes == 0 ? null : DrawableUtils.getDrawable(context, iconRes));
    }

    public PageContainer addPage(final View page, final int titleRes) {
        return addTab(page, titleRes, 0);
    }

    /** Adds a page with its tab; the first page added is shown. */
    public PageContainer addTab(final View page, final CharSequence title, final Drawable icon) {
        // The new tab's index is the current page count, and the click listener captures it.
        // Removing or reordering pages would leave the listeners pointing at the wrong page.
        final int index = pages.size();
        final TextView tab = new TextView(context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        final int padding = Math.round(DisplayUtils.dpToPx(context, 8f));
        tab.setPadding(padding, padding, padding, padding);
        if (icon != null) {
            final int size = Math.round(DisplayUtils.dpToPx(context, 24f));
            icon.setBounds(0, 0, size, size);
            // In a side list the icon sits before the text; in a tab row it sits above it.
            if (sideList)
                tab.setCompoundDrawablesRelative(icon, null, null, null);
            else
                tab.setCompoundDrawablesRelative(null, icon, null, null);
            tab.setCompoundDrawablePadding(padding / 2);
        }
        final TypedValue background = new TypedValue();
        // The highlight background is set only when the theme defines selectableItemBackground;
        // otherwise the tab keeps no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true))
            tab.setBackgroundResource(background.resourceId);
        tab.setOnClickListener(v -> selectTab(index));
        tabs.add(tab);
        tabBar.addView(tab, sideList
            ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pages.add(page);
        // Pages start hidden, and selectTab makes the chosen one visible.
        page.setVisibility(View.GONE);
        content.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the first page added triggers a selection, so later additions leave the current
        // page in front.
        if (frontIndex < 0)
            selectTab(0);
        return this;
    }

    public View getView() {
        return root;
    }

    public int getCount() {
        return pages.size();
    }

    /** Shows the page of a tab; an index out of range is ignored. */
    public void selectTab(final int index) {
        // An index out of range, including -1 or any index while the container is empty, leaves
        // the front page and the tab styles unchanged.
        if (index < 0 || index >= pages.size())
            return;
        frontIndex = index;
        final TypedValue accent = new TypedValue();
        // The theme's colorPrimary is looked up on every selection. When it exists it colours the
        // selected tab's text; otherwise every tab gets the default text colour.
        final boolean hasAccent = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, accent, true);
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
            final TextView tab = tabs.get(i);
            tab.setSelected(i == index);
            // Unselected tabs are dimmed to 60% opacity.
            tab.setAlpha(i == index ? 1f : 0.6f);
            if (hasAccent && i == index)
                tab.setTextColor(ColorStateList.valueOf(accent.data));
            else
                tab.setTextColor(ContextUtils.getTextColor(context));
        }
    }

    public int getFrontIndex() {
        return frontIndex;
    }

    public void setFrontIndex(final int index) {
        // Same as selectTab, including its range check.
        selectTab(index);
    }
}
