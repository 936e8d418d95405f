/*
 * Form screen for adding or editing an expense. If the intent's "expense" extra parses as XML with
 * a vehicleId child, the form is prefilled from that expense and saved with ExpenseSaveAction
 * under its record id. Otherwise the form starts empty with the default currency and uses
 * ExpenseAddAction. Date picks arrive through onDateChanged and update both the dialog's timestamp
 * and the form. Form state is saved and restored through the NewExpenseDialog.
 */
package at.mivania.android.dalvorix.gui.expense;

import android.content.Intent;
import android.os.Bundle;

import at.mivania.android.dalvorix.R;

import dalvorix.BaseActivity;
import dalvorix.DateCallback;
import dalvorix.ExpenseAddAction;
import dalvorix.ExpenseEntry;
import dalvorix.ExpenseSaveAction;
import dalvorix.FormLayout;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import dalvorix.FuelWrapper;
import dalvorix.NewExpenseDialog;
import dalvorix.NumericField;
import dalvorix.Preconditions2;
import dalvorix.SpinnerField;
import dalvorix.SpinnerField2;
import dalvorix.UnitUtils;
import dalvorix.XmlUtils;

import java.util.Calendar;

import org.w3c.dom.Element;

public final class NewExpenseActivity extends BaseActivity implements DateCallback
{
    public NewExpenseDialog expenseForm = null;
    public NewExpenseActivity()
    {
        super(true, true, true);
    }

    @Override
    public final void onDateChanged(final Calendar date)
    {
        // A date callback before onCreate has built the form is ignored.
        if (expenseForm != null)
        {
            expenseForm.setTimestamp(date.getTimeInMillis());
            Preconditions2.refreshDate(expenseForm.form, expenseForm.timestamp);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ExpenseEntry expense = null;
        final Intent intent = getIntent();
        // Any parse failure is swallowed and leaves expense null, so the screen opens in add mode.
        try
        {
            if (intent.hasExtra("expense"))
            {
                final Element rootElement = XmlUtils.parseDocument(intent.getStringExtra("expense")).getDocumentElement();
                final long vehicleId = Long.parseLong(XmlUtils.getChildElement(rootElement, "vehicleId").getFirstChild().getNodeValue());
                expense = new ExpenseEntry(rootElement, vehicleId);
            }
        }
        catch (final Exception ignore) {}

        if (expense != null)
        {
            expenseForm = new NewExpenseDialog(this, true);
            final NewExpenseDialog dialogBuilder = expenseForm;
            final FormModel model = dialogBuilder.form;

            model.getField("vehicle").setValue(FuelDatabase.THE_INSTANCE.getVehicleName(expense.vehicleId));
            Preconditions2.setTimestamp(model, expense.timestamp);
            dialogBuilder.setTimestamp(expense.timestamp);
            final SpinnerField typeField = (SpinnerField)model.getField("type");
            ((SpinnerField2)typeField).selectIndex(expense.type.ordinal());
            model.getField("name").setValue(expense.title);
            ((NumericField)model.getField("amount")).setNumber(expense.amount, 2);
            // A null currency becomes an empty field, and a non-null one is trimmed.
            dialogBuilder.locationField.editText.setText(expense.currency != null ? expense.currency.trim() : "");
            // Values above -0.1 count as a recorded mileage, so a negative marker such as -1
            // leaves the field blank. A stored 1000 with a distance factor of 2 shows as 500.0.
            if (expense.mileage > -0.1)
            {
                ((NumericField)model.getField("mileage")).setNumber(expense.mileage / UnitUtils.getDistanceFactor(), 1);
            }
            else
            {
                model.getField("mileage").setValue("");
            }
            model.getField("note").setValue(expense.note);
            setContentView(new FormLayout(this, null, new ExpenseSaveAction(dialogBuilder, expense.recordId, 4), new FuelWrapper(2, this)));
            setTitleRes(R.string.editExpense);
        }
        else
        {
            expenseForm = new NewExpenseDialog(this, false);
            expenseForm.locationField.editText.setText(UnitUtils.getDefaultCurrency());
            setContentView(new FormLayout(this, null, new ExpenseAddAction(5, expenseForm), new FuelWrapper(2, this)));
            setTitleRes(R.string.addExpense);
        }
        // Runs after the form has been filled, so any state it restores lands on top of the
        // prefilled or default values.
        expenseForm.restoreState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (expenseForm != null)
        {
            // Skipped when expenseForm is still null.
            expenseForm.saveState(outState);
        }
    }
}
