package dalvorix;

import android.content.Context;

/**
 * The settings pages with their tabs as a list at the side (large screens); the layout puts the
 * list on the right for left-handers.
 */
public class RouteHost extends PagerView {
    public final PageLayout layout;

    public RouteHost(final Context context) {
        super(context, true);
        layout = new PageLayout(this);
    }

    @Override
    protected void onAttachedToWindow() {
        container.setRightSide(layout.leftHanded || ((SideSheetState) layout.sideSheet).isRightSide());
        super.onAttachedToWindow();
    }
}
