/*
 * Runs one long-press action on a maintenance entry, chosen by kind, and returns null: kind 0
 * serializes the stored entry to a UTF-8 XML string and opens the editor with it as the
 * "maintenance" extra, and any other kind deletes the entry.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;
import at.mivania.android.dalvorix.gui.maintenance.NewMaintenanceActivity;

import org.w3c.dom.Document;

import java.util.concurrent.Callable;

/**
 * The long-press actions of a maintenance card: 0 edit, 1 remove (after the confirmation of the
 * menu item), then the list is reloaded.
 */
public final class MaintenanceMenuCallback implements Callable<Object> {
    public final MaintenanceListActivity2 activity;
    public final long id;
    public final int kind;

    public MaintenanceMenuCallback(MaintenanceListActivity2 activity, long id, int kind) {
        this.activity = activity;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (this.kind) {
            case 0: {
                Maintenance maintenance = FuelDatabase.THE_INSTANCE.getMaintenance(this.id);
                Document doc = XmlUtils.newDocument();
                // The element becomes the document's root, so serializing the whole document
                // yields just this entry.
                doc.appendChild(maintenance.toXml(doc, true));
                Intent intent = new Intent(this.activity, NewMaintenanceActivity.class);
                intent.putExtra("maintenance", XmlUtils.toXmlString(doc, "utf-8"));
                this.activity.startActivity(intent);
                break;
            }
            case 1:
            // Default shares the delete branch, so any kind but 0 (for example 2) removes the
            // entry.
            default:
                FuelDatabase.THE_INSTANCE.deleteMaintenance(this.id);
                // Deletion comes first so the widgets and reloaded list no longer show the entry.
                DalvoRixApp.updateWidgets();
                this.activity.loadMaintenances();
                break;
        }
        return null;
    }
}
