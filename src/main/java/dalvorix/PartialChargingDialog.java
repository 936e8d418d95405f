/*
 * Builds and reads the form for a charging entry. buildForm lays out date, vehicle, kWh quantity
 * and mileage rows. It adds a two-choice group for an invoiced amount or a price per kWh, plus a
 * location row, partial and self-generated checkboxes and a comment row. buildResult finds items
 * by the same string keys, rejects non-positive quantity and mileage, saves the price-mode choice
 * to preferences, and builds a Charging. The keys used in both methods must match.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.charging.NewChargingActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class PartialChargingDialog extends FormState {
    // extra ui
    public TextField currencyRow;
    public TextItem extraField;

    public PartialChargingDialog(final NewChargingActivity newChargingActivity, final boolean b) {
        super(newChargingActivity, b);
        // Runs after the superclass constructor, which supplies form and timestamp.
        Preconditions2.initForm(super.form, super.timestamp);
    }

    @Override // FormState
    public final FormModel buildForm(final boolean b) {
        final FormBuilder factory = super.builder;
        final BaseActivity context = super.activity;
        // The form starts with one column, beginning at column 1.
        FormModel formModel = factory.createForm(context, false).setColumnCount(1).setStartColumn(1);
        Preconditions2.addDateRow(super.builder, formModel, context, b, 3, super.timestamp, null);
        Preconditions2.addVehicleRow(factory, formModel, context, 2, this);

        // partial
        final CheckBoxItem partial = FormBuilder.createCheckBox(R.string.partialFilling, context, "partial");

        // provide a fresh selection group
        final SelectionItem rbInvoiced = new SelectionItem(context, "rbInvoiced", "");
        final SelectionItem rbPricePerUnit = new SelectionItem(context, "rbPricePerUnit", "");
        // The grouping is set on both sides: each item points to the group, and the group's member
        // list holds both items.
        SelectionGroup pg = new SelectionGroup();
        rbInvoiced.group = pg;
        ArrayList members = pg.members;
        members.add(rbInvoiced);
        rbPricePerUnit.group = pg;
        members.add(rbPricePerUnit);
        // Only rbInvoiced gets a change listener, which is given the form model.
        rbInvoiced.listener = new CheckedChangeHandler(1, formModel);

        // selfGen
        final CheckBoxItem selfGen = new CheckBoxItem("selfGen", context, context.getString(R.string.selfGenerated), null);

        final String[] notes = FuelDatabase.distinctValues("charging", "note");
        new AutoCompleteItem("note", context, notes).input.setEms(8);
        final DecimalItem quantity = factory.createDecimalItem(context, "quantity");
        Preconditions2.addMileageRow(factory, formModel, context, 2);

        // charging and its amountField
        final FormModel priceRow = formModel.addLabel(R.string.charging).addItem(quantity, 2).addTextLabel("kWh").newRow().addLabel(R.string.amountInvoiced);
        priceRow.addDecimalField(5, "price");
        priceRow.append(rbInvoiced);
        this.currencyRow = Preconditions2.addLocationField(formModel, context, null);
        formModel.newRow();

        final FormModel l2 = formModel.addTextLabel(context.getString(R.string.pricePerX, "kWh"));
        l2.addDecimalField(5, "pricePerUnit");
        l2.append(rbPricePerUnit);

        // extra field with partial
        formModel.append(this.extraField = new TextItem(context, ""))
            .newRow()
            .addItem(partial, 4)
            .newRow();

        formModel.addItem(selfGen, 4).newRow();

        Preconditions2.addCommentRow(factory, "charging", formModel, context, 3);

        // Quantity and price start at zero, while the price per unit starts empty.
        formModel.findItem("quantity").setAmount(0.0, 2);
        formModel.findItem("price").setAmount(0.0, 2);
        formModel.findItem("pricePerUnit").setValue("");

        formModel.finish();
        Preconditions2.applyDelimiters(formModel);
        return formModel;
    }

    /**
     * Rejects zero and negative values with a message naming the field given by labelId.
     */
    public final void requirePositive(final Double value, final int labelId) throws Exception {
        // Zero itself is rejected, so 0.0 throws while 0.01 passes.
        if (value <= 0.0) {
            throw new Exception(super.activity.getString(at.mivania.android.dalvorix.R.string.xMustBeGreaterThan0, new Object[] { super.activity.getString(labelId) }));
        }
    }

    public final Charging buildResult() throws Exception {
        final FormModel c = super.form;
        final long d = Preconditions2.readDate(c);
        // Quantity
        double f = 0.0d;
        // A value that can't be parsed stays 0, so requirePositive rejects it with a readable message.
        try {
            f = c.findItem("quantity").parseAmount();
        }
        catch (Exception ex) {}
        requirePositive(f, at.mivania.android.dalvorix.R.string.charging);
        // Mileage
        final double b = Preconditions2.readMileage(c);
        requirePositive(b, at.mivania.android.dalvorix.R.string.mileage);
        final ChartHolder s = AppPreferences.edit();
        // save toggle value
        final boolean checked = ((ViewHolder)c.findItem("rbPricePerUnit")).isChecked();
        s.putBoolean("gui.charging.showPricePerUnit", checked);
        if (checked) {
            // ppu
            final AmountField pricePerUnit = c.findItem("pricePerUnit");
            Objects.requireNonNull(pricePerUnit);
            double f2 = 0.0d;
            try {
                // A unit price that cannot be parsed is saved as 0.
                f2 = pricePerUnit.parseAmount();}
            catch (Exception ex2) {}
            s.putDouble("gui.charging.pricePerUnit", f2);
        }
        // The preferences are committed before the price is worked out.
        s.commit();
        // Price
        double f3 = 0.0d;
        try {
            // In invoiced mode the price is taken as entered, and in the other mode it is the unit
            // price times the quantity.
            if (((ViewHolder)c.findItem("rbInvoiced")).isChecked()) {
                f3 = c.findItem("price").parseAmount();
            }
            else {
                double f4 = 0.0d;
                try {
                    f4 = c.findItem("pricePerUnit").parseAmount();
                }
                catch (Exception ex3) {}
                try {
                    f3 = c.findItem("quantity").parseAmount();
                }
                catch (Exception ex4) {}
                // f3 holds the quantity here, so 0.35 per kWh times 20 kWh gives a price of 7.0,
                // and a factor that cannot be parsed counts as 0.
                f3 = f4 * f3;
            }
        }
        catch (Exception ex5) {}
        return new Charging(d, 
            super.timestamp, 
            b, 
            f, 
            f3, 
            c.findItem("currency").getStringValue(), 
            ((ViewHolder)c.findItem("partial")).isChecked(),
            ((ViewHolder)c.findItem("selfGen")).isChecked(),
            Preconditions2.readNote(c));
    }
}
