/*
 * Handles swipes on the maintenance cards. A swipe asks for confirmation through
 * DialogUtils.showConfirm. Confirming runs MaintenanceMenuCallback kind 1 with the item's id;
 * cancelling rebinds the card at its position.
 */
package dalvorix;

import androidx.recyclerview.widget.ItemTouchHelper;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;

/**
 * Swipe on the maintenance cards (only while the list allows swiping): asks, then removes the
 * maintenance; not confirmed, the card comes back.
 */
public final class MaintenanceAdapter extends DragSwipeCallback {
    public final MaintenanceListActivity2 activity;
    public final ItemAdapter adapter;

    public MaintenanceAdapter(MaintenanceListActivity2 activity, ItemAdapter adapter) {
        super(1);
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final int getItemViewType() {
        // While useSwipe is set, the card allows swipes in both horizontal directions and no drag.
        // Otherwise 0 disables all movement.
        return this.adapter.holder.useSwipe
                ? makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END) : 0;
    }

    @Override
    public final boolean onMove(ItemViewHolder from, ItemViewHolder to) {
        return false;
    }

    @Override
    public final void onSwiped(final ItemViewHolder holder) {
        // The position is read once here and captured, so the cancel path rebinds the same slot
        // that was swiped.
        final int position = holder.getItemPosition();
        final ActionItem item = (ActionItem) this.adapter.entries.get(position);
        DialogUtils.showConfirm(this.activity,
                this.activity.getString(R.string.reallyRemoveX, String.valueOf(item.title)),
                new MaintenanceMenuCallback(this.activity, item.id, 1), new Runnable() {
                    @Override
                    public void run() {
                        // Rebinding the position draws the swiped-away card back in place.
                        adapter.notifyItemChanged(position);
                    }
                });
    }
}
