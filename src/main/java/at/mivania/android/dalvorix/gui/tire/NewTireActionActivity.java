/*
 * Shows the tire action form. It opens in edit mode when the intent's "tire" extra parses into a
 * TireRecord and in add mode otherwise. In edit mode the form is prefilled from the record's
 * vehicle name, timestamp, mileage and note, and saving goes through ExpenseSaveAction with the
 * record id. Add mode saves through ExpenseAddAction. The TireEditor kept in a field receives date
 * changes and saves and restores its state across recreation.
 */
package at.mivania.android.dalvorix.gui.tire;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.BaseActivity;
import dalvorix.DateCallback;
import dalvorix.ExpenseSaveAction;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import dalvorix.FuelWrapper;
import dalvorix.Preconditions2;
import dalvorix.ExpenseAddAction;
import dalvorix.TireEditor;
import dalvorix.TireRecord;
import dalvorix.XmlUtils;

import java.util.Calendar;

import org.w3c.dom.Element;

/**
 * The activity to add a new or edit an existing tire action.
 */
public final class NewTireActionActivity extends BaseActivity implements DateCallback {

    /**
     * Null until onCreate builds it; the date and save-state callbacks check for null before using
     * it.
     */
    public TireEditor tireEditor = null;


    /**
     * Initializes a new instance.
     */
    public NewTireActionActivity() {
        super(true, true, true);
    }


    /**
     * Method to be called when the date has changed.
     *
     * @param date The changed date.
     */
    @Override
    public final void onDateChanged(final Calendar date) {
        final TireEditor tireEditor = this.tireEditor;
        if (tireEditor != null) {
            // The editor's timestamp is updated first, and the form is then refreshed from the
            // editor's value rather than from the calendar.
            tireEditor.setTimestamp(date.getTimeInMillis());
            Preconditions2.refreshDate(this.tireEditor.form, this.tireEditor.timestamp);
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();
        TireRecord item = null;
        // The record is built from the XML root element plus the numeric text of its vehicleId
        // child. A missing extra, unparsable XML, a missing vehicleId element or non-numeric text
        // all leave item null, which selects add mode.
        try {
            if (intent.hasExtra("tire")) {
                final Element node = XmlUtils.parseDocument(intent.getStringExtra("tire")).getDocumentElement();
                final long vehicleId = Long.parseLong(XmlUtils.getChildElement(node, "vehicleId")
                        .getFirstChild().getNodeValue());
                item = new TireRecord(node, vehicleId);
            }
        } catch (Exception e) {
            item = null;
        }

        if (item != null) {
            final TireEditor tireEditor = new TireEditor(this, true);
            this.tireEditor = tireEditor;

            final FormModel model = tireEditor.form;
            model.getField("vehicle").setValue(FuelDatabase.THE_INSTANCE.getVehicleName(item.vehicleId));
            tireEditor.setTimestamp(item.timestamp);
            Preconditions2.setTimestamp(model, item.timestamp);
            Preconditions2.setMileage(model, item.mileage);
            Preconditions2.setNote(model, item.note);
            tireEditor.load(item, true);

            final FormLayout form = new FormLayout(this, null, new ExpenseSaveAction
                    (tireEditor, item.recordId, 9), new FuelWrapper(2, this));
            this.setContentView(form);

            this.setScreenTitle(R.string.editTireAction);
        } else {
            final TireEditor tireEditor = new TireEditor(this, false);
            this.tireEditor = tireEditor;

            final FormLayout form = new FormLayout(this, null, new ExpenseAddAction(10, tireEditor),
                    new FuelWrapper(2, this));
            this.setContentView(form);

            this.setScreenTitle(R.string.addTireAction);
        }

        // Reached by both branches once the form is set up; savedInstanceState is null on first
        // creation.
        tireEditor.restoreState(savedInstanceState);
    }


    /**
     * Saves the current state of some selected values.
     *
     * @param outState The data to be saved.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        final TireEditor tireEditor = this.tireEditor;
        if (tireEditor != null) {
            tireEditor.saveState(outState);
        }
    }
}
