/*
 * Runs one expense-list menu action chosen by the id given at construction, against the owning
 * activity and the shared FuelDatabase. Ids 0 and default open export and import file pickers, 1
 * prints, 2 deletes the vehicle's expenses and reloads, 3 and 5 ask for confirmation, and 4 shows
 * help. call always returns null.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.expense.ExpenseListLiveDataActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class ExpenseMenuAction implements Callable {
	public final int actionId;
    public final ExpenseListLiveDataActivity activity;

	public ExpenseMenuAction(ExpenseListLiveDataActivity activity, int id)
	{
		actionId = id;
		this.activity = activity;
	}

	@Override
	public final Object call()
	{
		switch (actionId) {
			case 0:
				long currentDate = Clock.get().timeMillis();
				// The suggested file name combines the localized expenses label and the vehicle
				// name for the current time, formatted with an English locale.
				activity.menuAddAction.createDocument(DrawableUtils.fileName(String.format(Locale.ENGLISH, "%s_%s.csv", activity.getString(R.string.expenses), FuelDatabase.THE_INSTANCE.getVehicleName(currentDate))), "*/*");
				break;
			case 1:
				Intent printIntent = ProtoUtil.createIntent(12, activity);
				printIntent.putExtra("vehicle.id", activity.viewController.getIdAt(0));
				activity.startActivity(printIntent);
				break;
			case 2:
				long vehicleId = activity.viewController.getIdAt(0);
				// The database is marked modified before the delete.
				FuelDatabase.THE_INSTANCE.markModified(System.currentTimeMillis());
				FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("DELETE FROM expense WHERE vehicleid=" + vehicleId);
				activity.reloadExpenses();
				break;
			case 3:
				ExpenseListLiveDataActivity target = this.activity;
				long vehicleIdToPrint = target.viewController.getIdAt(0);
				// If getIdAt(0) returns -1, the action ends without showing the dialog.
				if (vehicleIdToPrint == -1L) {
					return null;
				}
				ClientProvider2.showConfirmation(target, R.string.printAllExpensesQuestion, new DeleteListener(target), new DeleteListener(target), vehicleIdToPrint);
				break;
			case 4:
				RawOpener.showHtmlHelp(activity, R.raw.expense);
				break;
			case 5:
				// The delete is wrapped in a new instance with id 2 and passed to the confirm
				// dialog rather than run here.
				ExpenseMenuAction deleteAction = new ExpenseMenuAction(activity, 2);
				DialogUtils.showConfirm(activity, activity.getString(R.string.reallyWantToRemoveAllExpenses), deleteAction, null);
				return null;
			default:
				long currentDate2 = Clock.get().timeMillis();
				Exporter importPicker = activity.menuImportAction;
				DrawableUtils.fileName(String.format(Locale.ENGLISH, "%s_%s.csv", activity.getString(R.string.expenses), FuelDatabase.THE_INSTANCE.getVehicleName(currentDate2)));
				importPicker.openDocument("*/*");
		}
		return null;
	}
}
