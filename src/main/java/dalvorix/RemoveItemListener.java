/*
 * Deletes a swiped vehicle when run: its database records, its image file and its alias position.
 * It then takes the vehicle out of the swipe callback's items and the adapter's entries and
 * updates widgets.
 */
package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;

/**
 * Removes a swiped vehicle after the confirmation: its entries in every table, the vehicle, its
 * photo and its rows in the list.
 */
public final class RemoveItemListener implements Runnable {
    public final VehicleSwipeCallback callback;
    public final NameValuePair vehicle;
    public final ItemViewHolder holder;
    public final Context context;

    public RemoveItemListener(VehicleSwipeCallback callback, NameValuePair vehicle, ItemViewHolder holder,
                              Context context) {
        this.callback = callback;
        this.vehicle = vehicle;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void run() {
        FuelDatabase.THE_INSTANCE.deleteVehicle(this.vehicle.id);
        DialogUtils.getImageFile(this.vehicle.id, this.context).delete();
        AliasMap.getInstance().positions.remove(this.vehicle.id);
        // Found by equality; when the vehicle is not in items (-1), the list and adapter are left
        // untouched.
        int position = this.callback.items.indexOf(this.vehicle);
        if (position >= 0) {
            this.callback.items.remove(position);
            // entries is guarded by its size separately from items, but notifyItemRemoved is sent
            // at the same position either way.
            if (position < this.callback.adapter.entries.size()) {
                this.callback.adapter.entries.remove(position);
            }
            this.callback.adapter.notifyItemRemoved(position);
        }
        DalvoRixApp.updateWidgets();
    }
}
