/*
 * Wraps a PageContainer in a LinearLayout so the tabbed pages can be placed as one view, and
 * forwards each method to the container. The public constructor puts the tab row above the pages;
 * subclasses can pass sideList true through the protected one.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The settings pages with their tabs (above the pages; RouteHost puts them at the side).
 */
public class PagerView extends LinearLayout {
    public final PageContainer container;
    public boolean userInputEnabled = true;

    public PagerView(final Context context) {
        this(context, false);
    }

    protected PagerView(final Context context, final boolean sideList) {
        super(context);
        container = new PageContainer(context, sideList);
        addView(container.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addPage(final View page, final CharSequence title, final Drawable icon) {
        // The first page added is shown; later pages stay hidden until they are selected.
        container.addTab(page, title, icon);
    }

    public View getView() {
        return this;
    }

    public int getFrontIndex() {
        return container.getFrontIndex();
    }

    public void setFrontIndex(final int index) {
        container.selectTab(index);
    }

    public int getCurrentItem() {
        return container.getFrontIndex();
    }

    public void setCurrentItem(final int index, final boolean smoothScroll) {
        // Switches pages at once; smoothScroll is not read.
        container.selectTab(index);
    }
}
