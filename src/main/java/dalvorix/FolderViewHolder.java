package dalvorix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of a folder row of the tree list: the expand arrow and the label.
 */
public final class FolderViewHolder extends SelectableItem {

    public final ImageView arrow;

    public final TextView label;

    public FolderViewHolder(View itemView) {
        super(itemView);
        final ViewGroup row = (ViewGroup) itemView;
        this.arrow = (ImageView) row.getChildAt(0);
        this.label = (TextView) row.getChildAt(1);
    }

    public void setValue(Object value) {
        label.setText(((CheckableItem) value).getText());
    }

    public void setExpanded(boolean expanded) {
        // A rotation of 90 turns the arrow down for an expanded folder.
        arrow.setRotation(expanded ? 90.0F : 0.0F);
    }
}
