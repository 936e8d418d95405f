/*
 * Drag-and-swipe callback for the vehicle list: long-press drags reorder rows, and a swipe asks
 * for confirmation before removal. It keeps its own items list in step with the adapter's entries,
 * because swipes look rows up in items by the holder's position. The activity is held weakly so
 * this callback does not keep it reachable.
 */
package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.vehicle.VehicleListActivity3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VehicleSwipeCallback
        extends DragSwipeCallback {
    public final ItemAdapter adapter;
    public final List items;
    public final WeakReference contextRef;

    public VehicleSwipeCallback(final ItemAdapter adapter, final ArrayList items, final VehicleListActivity3 activity) {
        super(0);
        this.adapter=adapter;
        this.items=items;
        this.contextRef=new WeakReference<>(activity);
    }

    @Override
    public final int getItemViewType() {
        return 208947;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(final ItemViewHolder itemViewHolder, final ItemViewHolder itemViewHolder2) {
        final int c=itemViewHolder.getItemPosition();
        final int c2=itemViewHolder2.getItemPosition();
        // A move from c to c2 is done by adjacent swaps, so the rows between shift by one. For c =
        // 1 and c2 = 4, the swaps (1,2), (2,3), (3,4) carry the item to 4 and move rows 2 to 4 up
        // to 1 to 3.
        if (c < c2) {
            for (int i=c; i < c2; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
        	for (int i2=c; i2 > c2; i2--) {
              Collections.swap(this.items, i2, i2 - 1);
            }
        }
        final ItemAdapter adapter = this.adapter;
        final ArrayList list=adapter.entries;
        // The same swaps are applied to the adapter's entries so both lists keep the same order.
        if (c < c2) {
            for (int i4=c; i4 < c2; i4++) {
                Collections.swap(list, i4, i4 + 1);
            }
        }
        else {
            for (int n=c; n > c2; --n) {
                Collections.swap(list, n, n - 1);
            }
        }
        adapter.observable.notifyItemMoved(c, c2);
        return true;
    }

    @Override
    public final void onSwiped(final ItemViewHolder itemViewHolder) {
    	Context context = (Context) this.contextRef.get();
    	// If the activity is gone, the swipe opens no dialog.
    	if (context != null) {
            final NameValuePair nameValuePair = (NameValuePair) this.items.get(itemViewHolder.getItemPosition());
            final RemoveItemListener removeListener=new RemoveItemListener(this, nameValuePair, itemViewHolder, context);
            final String name=nameValuePair.name;
            final CallbackAction cancelAction=new CallbackAction(10, this, itemViewHolder);
            final Context themed = DialogUtils.themedContext(context);
            DialogUtils.showConfirm(themed, themed.getString(R.string.reallyRemoveX, new Object[] {
                name
            }), removeListener, cancelAction);
        }
    }

}
