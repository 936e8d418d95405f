/*
 * Background job that builds one table of a vehicle's records, chosen by mode, and prints it to a
 * PDF file. doInBackground first reads the vehicle name, then either loads rows between startTime
 * and endTime or, when either bound is null, uses the list's constructor or factory that takes a 0
 * argument. onPostExecute takes the title from the same mode mapping, shows an error or sets up a
 * TablePrintAdapter, and does nothing once the activity is gone. vehicleId is not a constructor
 * argument, so callers assign it before the task runs.
 */
package dalvorix;

import android.app.Activity;
import android.database.Cursor;

import at.mivania.android.dalvorix.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExportTask extends BackgroundTask5 {
    // Selects the list type: 0 AdBlue, 1 charging, 2 expenses, 3 oil, 4 refuelings, otherwise tires.
    public final int mode;
    /**
     * Held weakly so the task does not keep the activity alive; a cleared reference makes
     * onPostExecute skip all output.
     */
    public final WeakReference activityRef;
    /**
     * Stays null unless a caller sets it before doInBackground runs.
     */
    public Long vehicleId = null;
    public Long startTime = null;
    public Long endTime = null;
    /**
     * Starts empty, so the header and file name still build when the name lookup fails.
     */
    public String vehicleName = "";

    public ExportTask(final Activity activity, final Long startTime, final Long endTime, final int mode) {
        this.mode = mode;
        this.activityRef = new WeakReference(activity);
        this.startTime = startTime;
        this.endTime = endTime;
        this.setCallback(new TaskCallback(1, this));
    }

    @Override
    public final Object doInBackground() {

        ArrayList<CursorItem> rows;

        try {
            // Any lookup failure is swallowed and the name keeps its previous value, empty by
            // default.
            this.vehicleName = FuelDatabase.THE_INSTANCE.getVehicleName(this.vehicleId);
        } catch (Exception ignored) {
        }

        // The fields are read once here, so later assignments to them do not change this run.
        final Long vehicleId = this.vehicleId;
        final int mode = this.mode;
        final Long startTime = this.startTime;
        final Long endTime = this.endTime;

        switch (mode) {

            case 0:
                MileageTable mileageTable;
                // The range is used only when both bounds are present; a single missing bound
                // falls back to the 0-argument constructor.
                if (startTime != null && endTime != null) {
                    mileageTable = new MileageTable(MileageTable.columnCount);
                    mileageTable.source = null;
                    // The cursor is closed when the block ends, after all rows have been copied
                    // out.
                    try (Cursor cursor = FuelDatabase.THE_INSTANCE.queryAdblues(vehicleId, startTime, endTime, false, true)) {
                        rows = MileageTable.readRows(cursor);

                        // Rows are added from last to first, so the table holds them in the
                        // reverse of the cursor's order.
                        for (int i = rows.size() - 1; i >= 0; --i) {
                            CursorItem row = rows.get(i);
                            mileageTable.addRow(row.values);
                        }
                    }

                } else {
                    mileageTable = new MileageTable(vehicleId, 0);
                }
                return new ResultWrapper(mileageTable);

            case 1:
                ElectricChargingList electricChargingList;
                if (startTime != null && endTime != null) {
                    electricChargingList = new ElectricChargingList(vehicleId, startTime, endTime);
                } else {
                    electricChargingList = new ElectricChargingList(vehicleId, 0);
                }
                return new ResultWrapper(electricChargingList);

            case 2:
                // Expense tables are returned directly, not in a ResultWrapper as in the other
                // modes.
                if (startTime != null && endTime != null) {
                    return new ExpenseTable(vehicleId, startTime, endTime);
                }
                return new ExpenseTable(vehicleId);

            case 3:
                OilActionList oilActionList;
                if (startTime != null && endTime != null) {
                    // The argument 6 equals the number of columns the query below selects.
                    oilActionList = new OilActionList(6);
                    oilActionList.source = null;
                    final FuelDatabase database = FuelDatabase.THE_INSTANCE;
                    // Selects the vehicle's oil entries with tstamp from startTime inclusive to
                    // endTime exclusive, newest first; with bounds 1000 and 2000, 1000 is included
                    // and 2000 is not. Reversing below then puts the rows oldest first.
                    final String query = ProtoUtil.newBuilder("SELECT _id,tstamp,type,mileage,amount,note  FROM oil  WHERE ((vehicleid=",
                            vehicleId, ") AND (tstamp>=").append((long) startTime).append(") AND (tstamp<")
                            .append((long) endTime).append("))  ORDER BY tstamp DESC").toString();
                    try (Cursor cursor = database.dbHelper.getReadableDatabase().rawQuery(query, null)) {
                        rows = OilActionList.readRows(cursor);

                        for (int i = rows.size() - 1; i >= 0; --i) {
                            CursorItem row = rows.get(i);
                            oilActionList.addRow(row.values);
                        }
                    }
                } else {
                    oilActionList = new OilActionList(vehicleId, 0);
                }
                return new ResultWrapper(oilActionList);

            case 4:
                RefuelingsList refuelingsList;
                if (startTime != null && endTime != null) {
                    refuelingsList = new RefuelingsList(vehicleId, startTime, endTime);
                    return new ResultWrapper(refuelingsList);
                }

                refuelingsList = new RefuelingsList(vehicleId, 0);
                return new ResultWrapper(refuelingsList);

            // Any mode outside 0 to 4, negative values included, builds the tire list.
            default:
                TireActionList tireActionList;
                if (startTime != null && endTime != null) {
                    List actions;
                    try {
                        actions = FuelDatabase.THE_INSTANCE.getTiresInRange(vehicleId, startTime, endTime);
                    } catch (Exception e) {
                        // A failed lookup gives an empty list, so the table is still built, just
                        // without actions.
                        actions = Collections.EMPTY_LIST;
                    }

                    TireEntry[] tires;
                    try {
                        // Tire entries depend on the vehicle's type; if the vehicle cannot be
                        // read, an empty array is used.
                        tires = TireEntry.forType(FuelDatabase.THE_INSTANCE.getVehicle(vehicleId).type);
                    } catch (Exception e) {
                        tires = new TireEntry[0];
                    }

                    tireActionList = new TireActionList(actions, "", tires);
                } else {
                    // Here the 0 comes before the vehicle id, unlike the other fallbacks.
                    tireActionList = TireActionList.create(0, vehicleId);
                }
                return new ResultWrapper(tireActionList);
        }
    }

    @Override
    public final void onPostExecute(final TaskResult result) {
        // Returns silently when the activity has already been collected.
        final Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            int titleResId = 0;

            // This mapping must match the one in doInBackground so the title names the list that
            // was actually built.
            switch (this.mode) {
                case 0:
                    titleResId = R.string.adBlueActions;
                    break;
                case 1:
                    titleResId = R.string.electricCharging;
                    break;
                case 2:
                    titleResId = R.string.expenseList;
                    break;
                case 3:
                    titleResId = R.string.oilActionList;
                    break;
                case 4:
                    titleResId = R.string.refuelingsList;
                    break;
                default:
                    titleResId = R.string.tireActionList;
            }

            // On error a dialog is shown and nothing is printed.
            if (result.hasError()) {
                DialogUtils.showError(activity, result.error);
            } else {
                // The cast requires every value doInBackground returns to be a TableDataSource.
                final TableDataSource tableModel = (TableDataSource) result.value;
                final TablePrintAdapter tablePrintAdapter = new TablePrintAdapter(activity, tableModel);

                tablePrintAdapter.showPageNumbers = true;
                // The header is the title, a space and the vehicle name; an empty name leaves a
                // trailing space.
                tablePrintAdapter.headerText = ProtoUtil.concat(activity.getString(titleResId), " ", this.vehicleName);
                final float textSize = 10.0F;
                // Row height equals the text size, never below 1: a size of 10 gives 10.
                tablePrintAdapter.rowHeight = Math.max(1.0F, Math.abs(textSize));
                tablePrintAdapter.paint.setTextSize((int) textSize);
                // The file name is the title, an underscore, the vehicle name and .pdf; title T
                // and name V give T_V.pdf before createFile.
                tablePrintAdapter.outputFileName = DrawableUtils.createFile(activity.getString(titleResId) + "_" + this.vehicleName + ".pdf");
                tablePrintAdapter.print(activity.getString(titleResId) + " " + this.vehicleName, true);
            }
        }
    }
}
