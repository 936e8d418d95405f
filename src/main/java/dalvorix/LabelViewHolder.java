/*
 * Binds a CheckableItem's text to a tree-list row whose item view is a ViewGroup with a TextView
 * as its first child.
 */
package dalvorix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of a label row of the tree list (kind 0 a title, 1 a document).
 */
public final class LabelViewHolder extends SelectableItem {

    public final TextView text;

    public final int kind;

    public LabelViewHolder(View itemView, int kind) {
        super(itemView);
        this.kind = kind;
        this.text = (TextView) ((ViewGroup) itemView).getChildAt(0);
    }

    public void setValue(Object value) {
        text.setText(((CheckableItem) value).getText());
        // Only kind 0 rows show the check drawable at the end when checked; passing 0 clears it,
        // which recycled rows need.
        if (kind == 0)
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, ((CheckableItem) value).isChecked() ? at.mivania.android.dalvorix.R.drawable.check_material_xml_24dp : 0, 0);
    }

    public void setExpanded(boolean expanded) {
    }
}
