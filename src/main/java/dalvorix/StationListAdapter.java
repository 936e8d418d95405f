/*
 * Recycler adapter whose row kind comes from each item, with the layout family fixed by the
 * viewType given at construction. getItemViewType reads a TypedItem's viewType, or uses 0 for
 * other items. onCreateViewHolder builds a holder for that kind. onBindViewHolder binds the item
 * at the position and passes on the current filter handler when one is set.
 */
package dalvorix;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class StationListAdapter extends RecyclerAdapter {
    /**
     * Starts empty and is read by position in getItemViewType and onBindViewHolder.
     */
    public final ArrayList items;
    /**
     * Null until assigned; binding passes it to a view only when it is non-null.
     */
    public ActionHandler filter;
    public final ItemSelectionListener primaryCallbacks;
    public final ItemEventListener secondaryCallbacks;
    /**
     * Picks the layout family in onCreateViewHolder: 0 gives wrapped station rows, and any other
     * value gives plain action holders. It is separate from each item's view type.
     */
    public final int viewType;

    public StationListAdapter(ItemSelectionListener primaryCallbacks, ItemEventListener secondaryCallbacks, int viewType) {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.filter = null;
        this.viewType = viewType;
        this.primaryCallbacks = primaryCallbacks;
        this.secondaryCallbacks = secondaryCallbacks;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object obj = this.items.get(position);
        if (obj instanceof TypedItem) {
            return ((TypedItem) obj).viewType;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        BindingViewHolder holder = (BindingViewHolder) itemViewHolder;
        // Exceptions thrown while binding are caught and dropped, so they never reach the caller.
        try {
            BindableView bindable = holder.bindable;
            bindable.bind(position, this.items.get(position));
            ActionHandler actionHandler = this.filter;
            if (actionHandler != null) {
                bindable.setActionHandler(actionHandler);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        switch (this.viewType) {
            case 0:
                // With viewType 0, item type 1 gets a SimpleItemView built with 13. Every other
                // item type gets an ActionHolder inside an ItemWrapper built with 8.
                if (itemType == 1) {
                    Context context = viewGroup.getContext();
                    return new BindingViewHolder(new SimpleItemView(context, 13));
                }
                Context wrapperContext = viewGroup.getContext();
                // These casts throw ClassCastException unless the constructor's callbacks are
                // StationListHost instances.
                StationListHost primary = (StationListHost) this.primaryCallbacks;
                StationListHost secondary = (StationListHost) this.secondaryCallbacks;
                ItemWrapper wrapper = new ItemWrapper(8);
                wrapper.content = new ActionHolder(wrapperContext, primary, secondary);
                return new BindingViewHolder(wrapper);
            default:
                Context hostContext = viewGroup.getContext();
                // A non-zero viewType ignores the item type, and both callbacks must be
                // ActionListHost instances.
                return new BindingViewHolder(new ActionHolder(hostContext, (ActionListHost) this.primaryCallbacks, (ActionListHost) this.secondaryCallbacks));
        }
    }
}
