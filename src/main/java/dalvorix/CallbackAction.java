package dalvorix;

/**
 * Kind 10: a swipe on the vehicle list was not confirmed, so the swiped row is shown again.
 */
public final class CallbackAction implements Runnable {
    public final int kind;
    public final VehicleSwipeCallback callback;
    public final ItemViewHolder holder;

    public CallbackAction(int kind, VehicleSwipeCallback callback, ItemViewHolder holder) {
        this.kind = kind;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        this.callback.adapter.notifyItemChanged(this.holder.getItemPosition());
    }
}
