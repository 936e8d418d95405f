package dalvorix;

import android.widget.FrameLayout;

/**
 * Tabs as a list at the side of the pages (landscape). The selector's settings put the list on
 * the right for left-handers: proxyEnabled, and the side sheet's enabled flag.
 */
public class RouteTab extends TabHolder {
    public final RouteSelector selector;

    public RouteTab(final ActivityContext activity) {
        super(activity, true);
        selector = new RouteSelector(activity, content);
        selector.sideSheet = new SideSheetState(this);
    }

    @Override
    public android.view.View getView() {
        setRightSide(selector.proxyEnabled || ((SideSheetState) selector.sideSheet).isRightSide());
        return super.getView();
    }
}
