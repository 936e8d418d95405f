/*
 * Form screen that either edits an AdBlue action passed as XML in the adblue intent extra, or adds
 * a new one when the extra is missing or cannot be parsed. For editing, each form field is filled
 * from the parsed record and the save command carries the record id; for adding, an add command is
 * used instead. Both paths then restore form state from the bundle that onSaveInstanceState
 * writes, and picking a date updates the form timestamp and its date fields.
 */
package at.mivania.android.dalvorix.gui.adblue;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.Adblue;
import dalvorix.AdBlueActionForm;
import dalvorix.ExpenseAddAction;
import dalvorix.BaseActivity;
import dalvorix.CheckBoxView;
import dalvorix.DateCallback;
import dalvorix.ExpenseSaveAction;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import dalvorix.FuelWrapper;
import dalvorix.Preconditions2;
import dalvorix.UnitUtils;
import dalvorix.XmlUtils;

import java.util.Calendar;

import org.w3c.dom.Element;

public final class NewAdBlueActionActivity extends BaseActivity implements DateCallback {
    /**
     * Null until onCreate; onDateChanged and onSaveInstanceState check for null before using it.
     */
    public AdBlueActionForm form = null;

    public NewAdBlueActionActivity() {
        super(true, true, true);
    }

    @Override
    public final void onDateChanged(final Calendar date) {
        if(this.form != null) {
            this.form.setTimestamp(date.getTimeInMillis());
            Preconditions2.refreshDateFields(this.form.form, this.form.timestamp);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Adblue adblue = null;

        final Intent intent = this.getIntent();
        try {
            // Any parse failure, including a missing vehicleId child, leaves adblue null, and the
            // screen falls back to adding a new action.
            if(intent.hasExtra("adblue")) { // $NON-NLS-1$
                final String extra = intent.getStringExtra("adblue");// $NON-NLS-1$
                final Element element = XmlUtils.parseDocument(extra).getDocumentElement();
                // The vehicle id comes from the text of the vehicleId child element and is passed
                // to the Adblue constructor separately from the element.
                final long vehicleId = Long.parseLong(XmlUtils.getChildElement(element, "vehicleId").getFirstChild().getNodeValue());
                adblue = new Adblue(element, vehicleId);
            }
        } catch (final Exception e) {
            // intentionally empty
        }

        if(adblue != null) {
            this.form = new AdBlueActionForm(this, true);

            final FormModel model = this.form.form;
            model.getField("vehicle").setValue(FuelDatabase.THE_INSTANCE.getVehicleName(adblue.vehicleId));  // $NON-NLS-1$
            final long timestampMillis = adblue.timestamp;
            Preconditions2.setTimestamp(model, timestampMillis);
            this.form.setTimestamp(timestampMillis);
            // The stored quantity is divided by the volume factor before it is shown with 2
            // decimals.
            model.getField("quantity").setAmount(adblue.quantity / UnitUtils.getVolumeFactorAlt(), 2);  // $NON-NLS-1$
            Preconditions2.setMileage(model, adblue.mileage);
            model.getField("price").setAmount(adblue.price, 2);  // $NON-NLS-1$
            model.getField("currency").setValue(adblue.currency);  // $NON-NLS-1$
            ((CheckBoxView)model.getField("partial")).setChecked(adblue.partial);  // $NON-NLS-1$
            Preconditions2.setNote(model, adblue.note);

            final long expenseId = adblue.recordId;
            final ExpenseSaveAction command = new ExpenseSaveAction(this.form, expenseId, 1);
            final FuelWrapper cancelCommand = new FuelWrapper(2, this);
            this.setContentView(new FormLayout(this, null, command, cancelCommand));

            this.setTitleRes(R.string.editAdBlueAction);
        }
        else {
            this.form = new AdBlueActionForm(this, false);

            final ExpenseAddAction command = new ExpenseAddAction(1, this.form);
            final FuelWrapper cancelCommand = new FuelWrapper(2, this);
            this.setContentView(new FormLayout(this, null, command, cancelCommand));

            this.setTitleRes(R.string.addAdBlueAction);
        }
        // Restoring runs after the fields are filled, so when the bundle holds saved values they
        // apply on top of the values taken from the intent.
        this.form.restoreState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.form != null)
            this.form.saveState(outState);
    }
}
