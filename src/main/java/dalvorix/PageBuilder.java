package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.ArrayList;

/**
 * Collects the pages of the settings screen: mode 0 shows the tabs above the pages, mode 1 as a
 * list at the side.
 */
public class PageBuilder {
    public final SettingsActivity activity;
    public final ArrayList pages = new ArrayList();
    public final Object pager;
    public Object header;

    public PageBuilder(final SettingsActivity activity, final Context context, final int mode) {
        this.activity = activity;
        this.pager = mode == 1 ? new RouteHost(context) : new PagerView(context);
    }

    public PageBuilder add(final SettingsPage page) {
        pages.add(page);
        ((PagerView) pager).addPage(page.getView(), page.getTitle(), page.getIcon());
        return this;
    }
}
