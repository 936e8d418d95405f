package dalvorix;

import android.os.AsyncTask;

import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;

import java.util.ArrayList;

/**
 * Loads all maintenances off the UI thread and shows them as cards: the name (with the vehicle),
 * when it is due and what is left. Cards within the warning margin are coloured.
 */
public final class LoadMaintenancesCallable extends AsyncTask<Void, Void, ArrayList<ActionItem>> {
    public final MaintenanceListActivity2 activity;

    public LoadMaintenancesCallable(MaintenanceListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ActionItem> doInBackground(Void... params) {
        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        for (Maintenance m : FuelDatabase.THE_INSTANCE.getAllMaintenances()) {
            String title = m.name + " (" + FuelDatabase.THE_INSTANCE.getVehicleName(m.vehicleId) + ")";
            String text = m.getName() + "\n" + m.getTypeLabel();
            ActionItem item = new ActionItem(m.id, title, text, 0);
            double left = m instanceof CursorDateItem ? ((CursorDateItem) m).daysRemaining() : (Double) m.getLimit();
            if (m.residualPeriod != null && left <= m.residualPeriod) {
                item.tintColor = 0xFFD32F2F;
            }
            items.add(item);
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<ActionItem> items) {
        ListHolder list = this.activity.list;
        if (list == null) {
            return;
        }
        list.items.clear();
        list.items.addAll(items);
        list.refresh();
    }
}
