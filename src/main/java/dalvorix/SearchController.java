package dalvorix;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import at.mivania.android.dalvorix.R;

/**
 * The refueling form: vehicle, date and time, mileage, quantity, the invoiced amount or the price
 * per unit, currency, partial filling, fuel and note. Choosing a vehicle fills in the fuel last
 * used with it.
 */
public final class SearchController extends FormState {
    public boolean editMode;
    /** While set, choosing a vehicle leaves the fuel as it is (an entry being edited). */
    public boolean busy;
    /** The currency field. */
    public TextField stationInput;
    /** The same currency field. */
    public TextField input;
    /** The unit text after the price per unit. */
    public TextItem pricePerUnitLabel;

    public SearchController(BaseActivity activity) {
        super(activity, false);
        this.editMode = false;
        this.busy = false;
        Preconditions2.initForm(this.form, this.timestamp);
    }

    @Override
    public final FormModel buildForm(boolean editMode) {
        final BaseActivity activity = this.activity;
        final FormModel form = this.builder.createForm(activity, false).setColumnStretchable(1).setColumnShrinkable(1);
        Preconditions2.addDateRow(this.builder, form, activity, editMode, 2, this.timestamp, null);
        Preconditions2.addVehicleRow(this.builder, form, activity, 2, this);
        Preconditions2.addMileageRow(this.builder, form, activity, 1);

        form.addLabel(R.string.quantity).addInput(5, "quantity").addText(UnitUtils.getVolumeSuffix()).endRow();

        final SelectionItem rbInvoiced = new SelectionItem(activity, "rbInvoiced", "");
        final SelectionItem rbPricePerUnit = new SelectionItem(activity, "rbPricePerUnit", "");
        final SelectionGroup group = new SelectionGroup();
        rbInvoiced.group = group;
        group.items.add(rbInvoiced);
        rbPricePerUnit.group = group;
        group.items.add(rbPricePerUnit);
        rbInvoiced.listener = new CheckedChangeHandler(1, form);

        form.addLabel(R.string.amountInvoiced).addInput(5, "price");
        this.stationInput = Preconditions2.addLocationField(form, activity, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyStation(s.toString());
            }
        });
        this.input = this.stationInput;
        form.append(rbInvoiced).endRow();
        form.addLabel(R.string.pricePerUnit).addInput(5, "pricePerUnit");
        this.pricePerUnitLabel = new TextItem(activity, "");
        form.append(this.pricePerUnitLabel).append(rbPricePerUnit).endRow();

        form.addItem(FormBuilder.createCheckBox(R.string.partialFilling, activity, "partial"), 3).endRow();

        SuggestField fuel = new SuggestField("fuel", activity, FuelDatabase.distinctValues("refueling", "fuel"));
        fuel.input.setEms(8);
        form.addLabel(R.string.fuel).addFieldAt(fuel, 2).endRow();
        Preconditions2.addCommentRow(this.builder, "refueling", form, activity, 2);

        form.field("quantity").setValue(0.0, 2);
        form.field("price").setValue(0.0, 2);
        form.field("pricePerUnit").setValue("");
        form.complete();
        Preconditions2.applyDelimiters(form);

        ((SpinnerField) form.field("vehicle")).spinner.setOnItemSelectedListener(
                new RefuelingItemSelectedListener(this, form.field("vehicle"), fuel, 1));
        return form;
    }

    /** Shows the currency in the unit of the price per unit. */
    public final void applyStation(String currency) {
        if (this.pricePerUnitLabel != null) {
            this.pricePerUnitLabel.setText((currency != null ? currency.trim() : "") + "/"
                    + UnitUtils.getVolumeLabel());
        }
    }

    public final void applyQuery(String currency) {
        applyStation(currency);
    }

    /** Rejects zero and negative values with a message naming the field. */
    public final void requirePositive(double value, int labelId) throws Exception {
        if (value <= 0.0) {
            throw new Exception(this.activity.getString(R.string.xMustBeGreaterThan0, this.activity.getString(labelId)));
        }
    }

    /**
     * The refueling as entered, checked as the other editors check (quantity and mileage greater
     * than 0); the price is the invoiced amount, or the price per unit times the quantity. The
     * chosen price input is remembered.
     */
    public final Refueling buildRefueling() throws Exception {
        final FormModel c = this.form;
        final long vehicleId = Preconditions2.readDate(c);
        double quantity = 0.0;
        try {
            quantity = c.field("quantity").parseValue();
        } catch (Exception ignored) {
        }
        requirePositive(quantity, R.string.quantity);
        final double mileage = Preconditions2.readMileage(c);
        requirePositive(mileage, R.string.mileage);
        final boolean perUnit = ((ViewHolder) c.field("rbPricePerUnit")).isChecked();
        AppPreferences.getInstance().putBoolean("gui.refueling.showPricePerUnit", perUnit).commit();
        double price = 0.0;
        try {
            if (perUnit) {
                price = c.field("pricePerUnit").parseValue() * quantity;
            } else {
                price = c.field("price").parseValue();
            }
        } catch (Exception ignored) {
        }
        final String fuel = c.field("fuel").getText().trim();
        return new Refueling(vehicleId, this.timestamp, mileage, quantity * UnitUtils.getVolumeFactor(), price,
                this.stationInput.read(), ((ViewHolder) c.field("partial")).isChecked(),
                Preconditions2.readNote(c), fuel);
    }

    @Override
    public final void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        this.busy = this.editMode;
    }
}
