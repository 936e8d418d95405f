/*
 * Shows a form for adding an oil record, or for editing one passed as XML in the "oil" intent
 * extra. onCreate tries to parse that extra into an OilEntry. On success it builds the
 * AdBlueActionForm in edit mode, fills it from the entry and attaches an ExpenseSaveAction that
 * carries the record id. Otherwise it shows an empty form with an ExpenseAddAction. In both cases
 * the form's saved state is restored only after this setup, and onSaveInstanceState writes it
 * back.
 */
package at.mivania.android.dalvorix.gui.oil;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.AdBlueActionForm;
import dalvorix.ExpenseAddAction;
import dalvorix.BaseActivity;
import dalvorix.DateCallback;
import dalvorix.ExpenseSaveAction;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import dalvorix.UnitUtils;
import dalvorix.FuelWrapper;
import dalvorix.NumericField;
import dalvorix.OilEntry;
import dalvorix.Preconditions2;
import dalvorix.SpinnerField;
import dalvorix.SpinnerField2;
import dalvorix.XmlUtils;

import java.util.Calendar;

import org.w3c.dom.Element;

public final class NewOilActionActivity extends BaseActivity implements DateCallback {

	/**
	 * Stays null until onCreate builds it, so onDateChanged and onSaveInstanceState check it
	 * before use.
	 */
	public AdBlueActionForm form = null;

	public NewOilActionActivity() {
		super(true, true, true);
	};

	@Override
	public final void onDateChanged(Calendar cal) {
		if (form != null) {
			form.setTimestamp(cal.getTimeInMillis());
			Preconditions2.applyDate(form.form, form.timestamp);
		}
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		OilEntry entry = null;

		// Any failure here is swallowed and leaves entry null, so the screen falls back to add
		// mode. Failures include a missing extra, malformed XML, no vehicleId child, or a
		// non-numeric id.
		try {
			if (intent.hasExtra("oil")) {
				String _xml = intent.getStringExtra("oil");
				Element root = XmlUtils.parseDocument(_xml).getDocumentElement();

				// The vehicle id is the text of the first child node of the <vehicleId> element,
				// and it is handed to OilEntry along with the root.
				long vehicleId = Long.parseLong(XmlUtils.getChildElement(root,
						"vehicleId").getFirstChild().getNodeValue());
				entry = new OilEntry(root, vehicleId);
			}
		} catch (Exception e) {
			// - do nothing -
		}

		if (entry != null) {
			this.form = new AdBlueActionForm(this, true);

			long vehicleId = entry.vehicleId;
			FormModel model = this.form.form;
			model.getElement("vehicle").setValue(FuelDatabase.THE_INSTANCE
					.getVehicleName(vehicleId));
			long timestamp = entry.timestamp;
			// The timestamp goes both into the model's fields and onto the form, so a later save
			// sees the same value that is displayed.
			Preconditions2.applyTimestamp(model, timestamp);
			this.form.setTimestamp(timestamp);

			// The spinner is selected by the enum ordinal, so its entries must keep the same order
			// as the type constants.
			SpinnerField cb = (SpinnerField) model.getElement("type");
			((SpinnerField2) cb).selectIndex(entry.type.ordinal());

			// A null amount clears the quantity field. Otherwise the stored amount is divided by
			// the quart factor it was saved with and shown with 2 decimals.
			if (entry.amount != null)
				((NumericField) model.getElement("quantity")).setAmount(
						entry.amount / UnitUtils.getVolumeFactorAlt(), 2);
			else
				model.getElement("quantity").setValue("");

			Preconditions2.applyMileage(model, entry.mileage);
			Preconditions2.applyNote(model, entry.note);

			long entryId = entry.recordId;
			// The save action receives the entry's recordId, which links the edited form to the
			// existing record.
			ExpenseSaveAction l = new ExpenseSaveAction(this.form, entryId, 7);
			FuelWrapper cancelAction = new FuelWrapper(2, this);
			setContentView(new FormLayout(this, null, l, cancelAction));

			setTitleRes(R.string.editOilAction);
		} else {
			this.form = new AdBlueActionForm(this, false);
			ExpenseAddAction form = new ExpenseAddAction(6, this.form);
			FuelWrapper cancelAction = new FuelWrapper(2, this);
			setContentView(new FormLayout(this, null, form, cancelAction));

			setTitleRes(R.string.addOilAction);
		}

		// Runs for both branches and receives savedInstanceState as given, which is null on a
		// first launch.
		this.form.restoreState(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (this.form != null) {
			this.form.saveState(savedInstanceState);
		}
	}
}
