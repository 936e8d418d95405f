/*
 * Carries out one long-press choice on a refueling row when called. Kind 0 loads the refueling by
 * the row's id, writes it to a UTF-8 XML string and opens the edit form with it. Every other kind
 * deletes that refueling, updates the widgets and reloads the list. The activity, menu info and
 * kind are fixed at construction, and call returns null in both branches.
 */
package dalvorix;

import android.content.Intent;
import android.widget.AdapterView;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.gui.refueling.NewRefuelingActivity2;
import at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivity;

import org.w3c.dom.Document;

import java.util.concurrent.Callable;

/**
 * The long-press actions of a refueling row: 0 edit (the form gets the refueling as XML under
 * "refueling"), 1 remove (after the confirmation of the menu item).
 */
public final class RefuelingContextAction implements Callable<Object> {
    public final RefuelingListLiveDataActivity activity;
    public final AdapterView.AdapterContextMenuInfo info;
    public final int kind;

    public RefuelingContextAction(RefuelingListLiveDataActivity activity, AdapterView.AdapterContextMenuInfo info,
                                  int kind) {
        this.activity = activity;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        switch (this.kind) {
            case 0: {
                // info.id is the id of the long-pressed row, so the list's adapter must give
                // refueling database ids as row ids.
                Refueling refueling = db.getRefueling(this.info.id);
                Document doc = XmlUtils.newDocument();
                // The element built by toXml becomes the root of the new document before it is
                // turned into a string.
                doc.appendChild(refueling.toXml(doc, true));
                Intent intent = new Intent(this.activity, NewRefuelingActivity2.class);
                intent.putExtra("refueling", XmlUtils.toXmlString(doc, "UTF-8"));
                this.activity.startActivity(intent);
                break;
            }
            case 1:
            // Any kind other than 0 deletes, not just 1, so an unexpected kind still removes the
            // refueling.
            default:
                db.deleteRefueling(this.info.id);
                // Widgets and the list are refreshed only after the database delete has returned,
                // so both read the state without the removed row.
                DalvoRixApp.updateWidgets();
                this.activity.refresh();
                break;
        }
        return null;
    }
}
