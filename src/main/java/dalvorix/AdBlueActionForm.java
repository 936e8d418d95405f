/*
 * Builds and reads the entry form for two record kinds: AdBlue refills, and oil entries with a
 * type spinner. buildForm picks the layout from the hosting activity. The matching build method
 * then reads the date, mileage, quantity and other fields back. It validates them with checkAmount
 * or checkPositiveAmount and returns an Adblue or OilEntry keyed by this.timestamp. A failed check
 * throws an Exception whose message is a localized text naming the field, ready to show to the
 * user.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.adblue.NewAdBlueActionActivity;

public final class AdBlueActionForm extends FormState {

    /**
     * Throws when value is null or negative, and also when it is 0 unless zeroPermitted is true.
     * For example, -1 always fails, and 0 passes only with zeroPermitted true. With zeroPermitted
     * false it rejects exactly what checkPositiveAmount rejects.
     */
    public void checkAmount(Double value, int labelId, boolean zeroPermitted) throws Exception {
        if (value == null) {
            throw new Exception(activity.getString(R.string.xMustNotBeEmpty, activity.getString(labelId)));
        }
        if (value < 0 || (!zeroPermitted && value == 0)) {
            throw new Exception(activity.getString(R.string.xMustBeGreaterThan0, activity.getString(labelId)));
        }
    }

    /**
     * Rejects null with the "must not be empty" message and any value of 0 or less with the
     * "greater than 0" message, so 0.01 passes and 0 fails.
     */
    public void checkPositiveAmount(Double value, int labelId) throws Exception {
        if (value == null) {
            throw new Exception(activity.getString(R.string.xMustNotBeEmpty, activity.getString(labelId)));
        }
        if (value <= 0) {
            throw new Exception(activity.getString(R.string.xMustBeGreaterThan0, activity.getString(labelId)));
        }
    }

    /**
     * The checks run in the order quantity, mileage, price, so the user sees the first failing
     * field only.
     */
    public Adblue buildAdBlueRecord() throws Exception {
        final FormModel form = this.form;
        long date = Preconditions2.readDate(form);
        Double quantity = null;
        try {
            // The entered quantity is scaled by UnitUtils.getVolumeFactorAlt() before it is
            // checked. Price below is stored as entered, unscaled.
            quantity = form.getField("quantity").getAmount() * UnitUtils.getVolumeFactorAlt();
        } catch (Exception e) {
            // an unreadable amount is reported as empty below
        }
        // Quantity must be strictly positive. The form presets it to 0, so an untouched AdBlue
        // form is rejected here.
        checkAmount(quantity, R.string.quantity, false);
        double mileage = Preconditions2.readMileage(form);
        // Mileage arrives as a primitive double and is boxed, so only the range check can fail for
        // it; 0 is accepted.
        checkAmount(mileage, R.string.mileage, true);
        Double price = null;
        try {
            price = form.getField("price").getAmount();
        } catch (Exception e) {
            // an unreadable amount is reported as empty below
        }
        // Price may be 0, but a null price, from an unreadable amount, is reported as empty.
        checkAmount(price, R.string.price, true);
        String comment = Preconditions2.readComment(form);
        long id = this.timestamp;
        return new Adblue(date, id, mileage, quantity, price, form.getField("currency").getText(), ((CheckBoxView) form.getField("partial")).isChecked(), comment);
    }

    /**
     * Unlike the AdBlue record, both quantity and mileage must be greater than 0 here, and no
     * price or currency is read.
     */
    public OilEntry buildOilRecord() throws Exception {
        final FormModel form = this.form;
        long date = Preconditions2.readDate(form);
        // The selected spinner position indexes OilType.values() directly. This relies on the
        // spinner being filled from OilType.values() in the same order, as buildForm does.
        OilType oilType = OilType.values()[((SpinnerField) form.getField("type")).spinner.getSelectedItemPosition()];
        Double quantity = null;
        try {
            quantity = form.getField("quantity").getAmount() * UnitUtils.getVolumeFactorAlt();
        } catch (Exception e) {
            // an unreadable amount is reported as empty below
        }
        checkPositiveAmount(quantity, R.string.quantity);
        String comment = Preconditions2.readComment(form);
        double mileage = Preconditions2.readMileage(form);
        checkPositiveAmount(mileage, R.string.mileage);
        long id = this.timestamp;
        return new OilEntry(date, id, oilType, quantity, mileage, comment);
    }


    /**
     * Both layouts start with the date and vehicle rows and end with a comment row tagged "adblue"
     * or "oil". The field keys used here ("quantity", "price", "currency", "partial", "type") are
     * the ones the build methods read back.
     */
    @Override
    public FormModel buildForm(boolean newRecord) {
        // The AdBlue screen gets the AdBlue form, every other screen the oil form with a type
        // spinner. The screen decides, as variant is not yet set while the base class builds.
        switch (this.activity instanceof NewAdBlueActionActivity ? 0 : 1) {
            case 0: {
				FormBuilder builder = this.builder;
				BaseActivity activity = this.activity;
				FormModel form = builder.createForm(activity, false).setColumnStretchable(1).setColumnShrinkable(1);
				long id = this.timestamp;
				Preconditions2.addDateRow(this.builder, form, activity, newRecord, 1, id, null);
				Preconditions2.addVehicleRow(builder, form, activity, 1, this);
				ToggleItem partialToggle = FormBuilder.createToggle(R.string.partialFilling, activity, "partial");
				Preconditions2.addMileageRow(builder, form, activity, 1);
				FormModel quantityRow = form.addLabel(R.string.quantity);
				quantityRow.addInput(5, "quantity");
				FormModel priceRow = quantityRow.addText(UnitUtils.getVolumeSuffix()).endRow().addLabel(R.string.price);
				priceRow.addInput(5, "price");
				String currency = AppPreferences.getInstance().getCurrency();
				// The currency field is prefilled from the app preferences; buildAdBlueRecord
				// stores whatever text it holds when the record is built.
				TextInputField currencyField = new TextInputField("currency", priceRow.context, currency, false);
				priceRow.addField(currencyField);
				currencyField.setSpan(1);
				// The partial-filling toggle gets its own row after the price row. The build
				// method reads it back by the key "partial" as a CheckBoxView.
				priceRow.endRow().addFieldAt(partialToggle, 3).endRow();
				Preconditions2.addCommentRow(builder, "adblue", form, activity, 2);
				form.getField("quantity").setValue(0., 2);
				form.getField("price").setText("");
				form.complete();
				AttrStrings.applyStyle(form);
				return form;
            }
            default: {
				FormBuilder builder = this.builder;
				BaseActivity activity = this.activity;
				FormModel form = builder.createForm(activity, false).setColumnStretchable(1).setColumnShrinkable(1);
				long id = this.timestamp;
				Preconditions2.addDateRow(this.builder, form, activity, newRecord, 1, id, null);
				Preconditions2.addVehicleRow(builder, form, activity, 1, this);
				OilType[] oilTypes = OilType.values();
				SpinnerField typeField = new SpinnerField("type", activity, (Object[]) oilTypes);
				form.addLabel(R.string.type).addFieldAt(typeField, 2).endRow();
				Preconditions2.addMileageRow(builder, form, activity, 1);
				FormModel quantityRow = form.addLabel(R.string.quantity);
				quantityRow.addInput(5, "quantity");
				quantityRow.addText(UnitUtils.getVolumeSuffix()).endRow();
				form.getField("quantity").setValue(0., 2);
				Preconditions2.addCommentRow(builder, "oil", form, activity, 2);
				form.complete();
				AttrStrings.applyStyle(form);
				return form;
            }
        }
    }

    /**
     * 0 for the AdBlue form and 1 for the oil form, fixed by which constructor ran.
     */
    public final int variant;

    public AdBlueActionForm(NewAdBlueActionActivity activity, boolean addMode) {
        super(activity, addMode);
        this.variant = 0;
        // Only the AdBlue constructor passes the built form and its timestamp to
        // Preconditions2.initForm; the other constructor skips this step.
        Preconditions2.initForm(this.form, this.timestamp);
    }

    public AdBlueActionForm(BaseActivity activity, boolean addMode) {
        super(activity, addMode);
        this.variant = 1;
    }


}
