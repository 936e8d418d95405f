/*
 * Shows a form to add a new charging or edit an existing one. When the intent has a "charging"
 * extra, the text is parsed as XML, the "vehicleId" child is read and a Charging is built from it.
 * Edit mode fills every form field from that record and saves with its record id. Add mode, also
 * used when parsing fails, preselects the price mode from preferences and fills the default
 * currency. In both modes saved form state is restored last, and date picks update the holder's
 * timestamp and the shown date.
 */
package at.mivania.android.dalvorix.gui.charging;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.ExpenseAddAction;
import dalvorix.ViewHolder;
import dalvorix.BaseActivity;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.ChartHolder;
import dalvorix.UnitUtils;
import dalvorix.FuelDatabase;
import dalvorix.PartialChargingDialog;
import dalvorix.XmlUtils;
import dalvorix.ExpenseSaveAction;
import dalvorix.FuelWrapper;
import dalvorix.DateCallback;
import dalvorix.Preconditions2;
import dalvorix.AppPreferences;
import dalvorix.Charging;

import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("null")
public class NewChargingActivity extends BaseActivity implements DateCallback {

	/**
	 * Null until onCreate runs, so the callbacks below check it before use.
	 */
	public PartialChargingDialog formHolder = null;

	public NewChargingActivity() {
		super(true, true, true);
	}

	@Override
	public final void onDateChanged(final Calendar newDate) {
		if (formHolder != null) {
			formHolder.setTimestamp(newDate.getTimeInMillis());
			// The timestamp is set on the holder first, then the shown date is refreshed from the
			// holder, so the display always matches the stored value.
			Preconditions2.refreshDate(formHolder.form, formHolder.timestamp);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();

		Charging charging;
		try {
			// check if editing an existing charging
			if (intent.hasExtra("charging")) {
				final String strVH = intent.getStringExtra("charging");
				final Document doc = XmlUtils.parseDocument(strVH);
				final Element elem = doc.getDocumentElement();
				// Reads the text of the first child of "vehicleId". A missing element or a
				// non-numeric value throws, which switches the screen to add mode.
				final long vID = Long.parseLong(XmlUtils.getChildElement(elem, "vehicleId").getFirstChild().getNodeValue());
				charging = new Charging(elem, vID);
			} else {
				charging = null;
			}
		} catch (final Exception exc) {
			// Any failure while reading the extra falls back to an empty add form instead of
			// ending the activity.
			charging = null;
		}

		if (charging != null) {
			formHolder = new PartialChargingDialog(this, true);
			final FormModel form = formHolder.form;
			form.getField("vehicle").setValue(FuelDatabase.THE_INSTANCE.getVehicleName(charging.vehicleId));
			Preconditions2.setDateTime(form, charging.timestamp);
			formHolder.setTimestamp(charging.timestamp);
			// Quantity and price are shown with 2 decimals, while the stored price per unit in add
			// mode uses 3.
			form.getField("quantity").setNumber(charging.consumption, 2);
			Preconditions2.setOdometer(form, charging.mileage);
			// The stored price is the invoiced total, so edit mode always checks the invoiced
			// radio button next.
			form.getField("price").setNumber(charging.price, 2);
			((ViewHolder) form.getField("rbInvoiced")).setChecked(true);
			form.getField("currency").setValue(charging.currency);
			((ViewHolder) form.getField("partial")).setChecked(charging.isPartial);
			((ViewHolder) form.getField("selfGen")).setChecked(charging.isSelfGenerated);
			Preconditions2.setNote(form, charging.note);

			// The save action carries the record id, which separates an edit from the add path's
			// ExpenseAddAction.
			setContentView(new FormLayout(this, null, new ExpenseSaveAction(formHolder, charging.recordId, 2), new FuelWrapper(2, this)));

			setScreenTitle(R.string.editCharging);
		} else {
			formHolder = new PartialChargingDialog(this, false);
			final ChartHolder prefs = AppPreferences.getInstance();
			// Defaults to false, so without the preference the invoiced option is checked and no
			// unit price is filled in.
			final boolean showPricePerUnit = prefs.preferences.getBoolean("gui.charging.showPricePerUnit", false);
			final FormModel form = formHolder.form;
			((ViewHolder) form.getField(showPricePerUnit ? "rbPricePerUnit" : "rbInvoiced")).setChecked(true);
			if (showPricePerUnit) {
				// Uses the last stored unit price, or 0.0 if none is stored.
				form.getField("pricePerUnit").setNumber(prefs.getDouble("gui.charging.pricePerUnit", 0.0), 3);
			}
			try {
				formHolder.currencyRow.editText.setText(UnitUtils.getDefaultCurrency());
			} catch (final Exception exc) {
				// keep the field empty
			}

			setContentView(new FormLayout(this, null, new ExpenseAddAction(3, formHolder), new FuelWrapper(2, this)));

			setScreenTitle(R.string.addCharging);
		}

		// Runs after either branch has filled the form, so state saved on recreation is applied
		// over the record or preference values.
		formHolder.restoreState(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (formHolder != null) {
			// Skipped when the form was never built.
			formHolder.saveState(outState);
		}
	}
}
