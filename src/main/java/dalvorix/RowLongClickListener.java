package dalvorix;

import android.view.View;

/**
 * Long-press listener of a tree list row. A long press has no action of its own, so it is not
 * consumed.
 */
public final class RowLongClickListener implements View.OnLongClickListener {

    public final TreeAdapter adapter;

    public final ItemViewHolder holder;

    public RowLongClickListener(TreeAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
