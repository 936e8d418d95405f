/*
 * Shows a form for adding a refueling, or for editing one passed as XML in the "refueling" intent
 * extra, using a SearchController as the form. When the extra parses, the form is put in edit mode
 * and filled from the Refueling, with quantities converted to display units, and tied to an
 * ExpenseSaveAction with the record id. Otherwise the price-mode radio is chosen from a
 * preference, the station input is seeded, and an ExpenseAddAction is attached. Saved form state
 * is restored after either branch.
 */
package at.mivania.android.dalvorix.gui.refueling;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.AppPreferences;
import dalvorix.BaseActivity;
import dalvorix.DateCallback;
import dalvorix.ExpenseAddAction;
import dalvorix.ExpenseSaveAction;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import dalvorix.UnitUtils;
import dalvorix.FuelWrapper;
import dalvorix.NumericField;
import dalvorix.Preconditions2;
import dalvorix.RadioItem;
import dalvorix.Refueling;
import dalvorix.SearchController;
import dalvorix.SelectionItem;
import dalvorix.ViewHolder;
import dalvorix.XmlUtils;

import java.util.Calendar;

import org.w3c.dom.Element;

public final class NewRefuelingActivity2 extends BaseActivity
		implements DateCallback {

	/**
	 * Null until onCreate, so onDateChanged and onSaveInstanceState guard against that.
	 */
	public SearchController form;

	public NewRefuelingActivity2() {
		super(true, true, true);

		this.form = null;
	}

	@Override
	public final void onDateChanged(Calendar cal) {
		if (form != null) {
			// Only the form's timestamp is updated here. The model's date fields are not
			// rewritten.
			form.setTimestamp(cal.getTimeInMillis());
		}
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();

		Refueling entry = null;

		// Parse failures are swallowed and leave entry null, which selects add mode.
		try {
			if (intent.hasExtra("refueling")) {
				String _xml = intent.getStringExtra("refueling");
				Element root = XmlUtils.parseDocument(_xml).getDocumentElement();
				long vehicleId = Long.parseLong(XmlUtils.getChildElement(root,
						"vehicleId").getFirstChild().getNodeValue());
				entry = new Refueling(root, vehicleId);
			}
		} catch (Exception e) {
			// - do nothing -
		}

		if (entry != null) {
			this.form = new SearchController(this);

			// editMode is set right after construction, before any fields are filled.
			this.form.editMode = true;

			long vehicleId = entry.vehicleId;
			FormModel model = this.form.form;
			model.getElement("vehicle").setValue(FuelDatabase.THE_INSTANCE
					.getVehicleName(vehicleId));
			long timestamp = entry.timestamp;
			Preconditions2.applyTimestamp(model, timestamp);
			this.form.setTimestamp(timestamp);

			((NumericField) model.getElement("mileage")).setAmount(
					entry.mileage / UnitUtils.getDistanceFactor(), 1);
			((NumericField) model.getElement("quantity"))
					.setAmount(entry.consumption / UnitUtils.getVolumeFactor(),
							2);
			((NumericField) model.getElement("price")).setAmount(
					entry.invoiced, 2);
			((SelectionItem) model.getElement("rbInvoiced")).setChecked(true);

			// Filling the station is isolated so that a failure here does not stop the note,
			// partial flag and fuel from being filled.
			try {
				String s = entry.station;
				this.form.stationInput.editText.setText(s);
				this.form.applyStation(s);
			} catch (Exception e) {
				// - do nothing -
			}

			Preconditions2.applyNote(model, entry.note);
			((ViewHolder) model.getElement("partial"))
					.setChecked(entry.partial);
			String s = entry.fuel;
			// A null fuel becomes an empty field. Otherwise surrounding whitespace is trimmed.
			model.getElement("fuel").setValue(s != null ? s.trim() : "");

			long entryId = entry.recordId;

			ExpenseSaveAction l = new ExpenseSaveAction(this.form, entryId, 8);
			FuelWrapper cancelAction = new FuelWrapper(2, this);
			setContentView(new FormLayout(this, null, l, cancelAction));

			setTitleRes(R.string.editRefueling);
		} else {
			// Defaults to rbInvoiced and switches to rbPricePerUnit only when
			// "gui.refueling.showPricePerUnit" is true. A missing preference counts as false.
			String defaultRadio = "rbInvoiced";
			this.form = new SearchController(this);

			if (AppPreferences.getInstance().prefs
					.getBoolean("gui.refueling.showPricePerUnit", false))
				defaultRadio = "rbPricePerUnit";

			FormModel model = this.form.form;
			((RadioItem) model.getElement(defaultRadio)).setChecked(true);

			try {
				// The station input is seeded with UnitUtils.getDefaultCurrency(). Any failure is
				// ignored and leaves the input unchanged.
				String s = UnitUtils.getDefaultCurrency();
				this.form.stationInput.editText.setText(s);
				this.form.applyStation(s);
			} catch (Exception e) {
				// - do nothing -
			}

			ExpenseAddAction l = new ExpenseAddAction(9, this.form);

			FuelWrapper cancelAction = new FuelWrapper(2, this);
			setContentView(new FormLayout(this, null, l, cancelAction));

			setTitleRes(R.string.addRefueling);
		}

		// Restores after both branches have built the form. On a first launch savedInstanceState
		// is null.
		form.restoreState(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (form != null)
			form.saveState(outState);
	}
}
