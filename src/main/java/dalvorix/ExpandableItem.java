package dalvorix;

import android.view.View;

/**
 * A details-page entry holding its own view (a collapsible list), with an optional label.
 */
public final class ExpandableItem {
    public final View view;
    public String label;

    public ExpandableItem(final View view) {
        this.view = view;
    }
}
