/*
 * Form state for entering a new expense. buildForm lays out a one-column page with date, vehicle,
 * type, name, amount, location, mileage and note fields, and createExpense reads those fields back
 * by key into an ExpenseEntry. Name and note suggest distinct values already stored in the expense
 * table. The form's timestamp goes to the date row and becomes the new entry's id. locationField
 * is set only by buildForm, so createExpense needs buildForm to have run first.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.expense.NewExpenseActivity;

public final class NewExpenseDialog extends FormState {
    public TextField locationField;

    public NewExpenseDialog(NewExpenseActivity activity, boolean showWarnings) {
        super(activity, showWarnings);
        Preconditions2.initForm(this.form, this.timestamp);
    }

    @Override
    public final FormModel buildForm(boolean discardChanges) {
        FormBuilder factory = this.builder;
        BaseActivity activity = this.activity;

        final FormModel page = factory.createForm(activity, false).withColumns(1).withSpan(1);
        Preconditions2.addDateRow(this.builder, page, activity, discardChanges, 1, this.timestamp, null);
        Preconditions2.addVehicleRow(factory, page, activity, 1, this);
        final ExpenseType[] types = ExpenseType.values();
        factory.getClass();
        final SpinnerField typeField = new SpinnerField("type", activity, types);

        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        db.getClass();
        final String[] names = FuelDatabase.distinctValues("expense", "name");
        final SuggestField nameField = new SuggestField("name", activity, names);
        // setEms sizes the inputs in character widths: 5 for the name and 8 for the note.
        nameField.input.setEms(5);
        db.getClass();
        final String[] notes = FuelDatabase.distinctValues("expense", "note");
        final SuggestField noteField = new SuggestField("note", activity, notes);
        noteField.input.setEms(8);
        // The keys "type", "name" and "amount" used here must match the ones createExpense reads.
        page.label(R.string.type).add(typeField, 2).newRow().label(R.string.name).add(nameField, 2).newRow().label(R.string.amount).addNumberField(5, "amount");
        this.locationField = Preconditions2.addLocationField(page, activity, null);
        final FormModel mileageRow = page.newRow().label(R.string.mileage);
        // Mileage is entered in the user's distance unit, and the unit label next to the field
        // shows which one.
        mileageRow.addView(mileageRow.widgets.numberField(mileageRow.context, "mileage")).addUnit(UnitUtils.getDistanceLabel()).newRow().label(R.string.note).add(noteField, 2);
        page.field("amount").setValue(0.0, 2);
        page.field("mileage").setText("");
        page.finish();
        Preconditions2.applyDelimiters(page);
        return page;
    }

    public final ExpenseEntry createExpense() {
        long vehicleId = ((SpinnerField) (SpinnerField2) this.form.field("vehicle")).getSelectedItemId();
        // The spinner position indexes ExpenseType.values(), the same array the spinner was built
        // from in buildForm, so position 2 maps to the third constant.
        ExpenseType type = ExpenseType.values()[((SpinnerField) (SpinnerField2) this.form.field("type")).spinner.getSelectedItemPosition()];
        String name = this.form.field("name").getText().trim();
        AmountField amountField = this.form.field("amount");
        amountField.getClass();
        double amount = 0.0;

        try {
            amount = amountField.parseValue();
        } catch (Exception e) {
            // an unreadable amount counts as zero
        }

        String note = this.form.field("note").getText().trim();
        // -1 is the value kept when the mileage cannot be parsed.
        double mileage = -1.0;

        try {
            // Converts from the display unit by multiplying by the distance factor; for example,
            // 100 entered with a factor of 2 is stored as 200.
            mileage = this.form.field("mileage").parseValue() * UnitUtils.getDistanceFactor();
        } catch (Exception e) {
            // an unreadable mileage stays unset
        }

        long entryId = this.timestamp;
        String location = this.locationField.getText().trim();
        return new ExpenseEntry(vehicleId, entryId, type, name, amount, location, mileage, note);
    }
}
