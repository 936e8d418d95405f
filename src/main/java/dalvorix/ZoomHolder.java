package dalvorix;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A zoomable report area: the two-way ScrollContainer (primary, scrollContainer) around a
 * ChartLayout (secondary, layout, content) that takes the report view.
 */
public final class ZoomHolder {
    public final int kind;
    public final ScrollContainer primary;
    public final ScrollContainer scrollContainer;
    public final ChartLayout secondary;
    public final ChartLayout layout;
    public final ChartLayout content;

    public ZoomHolder(Activity activity, int kind) {
        this.kind = kind;
        this.layout = new ChartLayout(activity);
        this.secondary = layout;
        this.content = layout;
        this.scrollContainer = new ScrollContainer(activity, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), layout);
        this.primary = scrollContainer;
    }

    public final void setLineHeight(float height) {
        layout.setLineHeight(height);
    }
}
