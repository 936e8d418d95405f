package dalvorix;

import android.view.View;

/**
 * A row of the tree list: shows its node's value and whether the node is expanded.
 */
public abstract class SelectableItem extends ItemViewHolder {
    public SelectableItem(final View itemView) {
        super(itemView);
    }

    public abstract void setValue(Object value);

    public abstract void setExpanded(boolean expanded);
}
