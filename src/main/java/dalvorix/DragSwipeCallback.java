package dalvorix;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and swipe callback of the app's lists, with the holders as ItemViewHolders:
 * getItemViewType gives the movement flags (ItemTouchHelper.Callback.makeMovementFlags).
 */
public abstract class DragSwipeCallback extends ItemTouchHelper.Callback {
    public final int kind;

    public DragSwipeCallback(int kind) {
        this.kind = kind;
    }

    /** The movement flags of every row. */
    public abstract int getItemViewType();

    public abstract boolean onMove(ItemViewHolder from, ItemViewHolder to);

    public abstract void onSwiped(ItemViewHolder holder);

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return getItemViewType();
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return onMove((ItemViewHolder) from, (ItemViewHolder) to);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onSwiped((ItemViewHolder) viewHolder);
    }
}
