/*
 * Builds an in-memory table of a vehicle's tire entries. The table has three fixed columns
 * followed by three columns for each wheel position of the vehicle's type. create queries the
 * entries and counts the left-out ones, then the constructor turns each record into one row of
 * cell strings. getCellText gives the two header rows: names, then units. getColumnAlign
 * right-aligns the numeric columns.
 */
package dalvorix;

import android.graphics.Paint;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.text.Format;
import java.util.List;
import java.util.Locale;

/**
 * Table of tire entries, in the given order: date, mileage, note, then for each tire position its
 * season, tread depth and whether it was renewed.
 */
public final class TireActionList extends InMemoryCursor implements ExpenseCursor {
    public final TireEntry[] positions;
    public final String moreNotice;

    public TireActionList(List actions, String moreNotice, TireEntry[] positions) {
        // Three fixed columns plus a group of three per position: four positions give 3 + 12 = 15
        // columns.
        super(3 + 3 * positions.length);
        this.positions = positions;
        this.moreNotice = moreNotice;
        Format dateFormat = UnitUtils.getDateFormat();
        Locale locale = Locale.getDefault();
        for (Object action : actions) {
            TireRecord record = (TireRecord) action;
            CursorItem item = new CursorItem(record.recordId, columnCount);
            item.setCell(0, dateFormat.format(record.timestamp));
            // A mileage below -0.1 counts as unknown and leaves the cell empty. Otherwise it is
            // converted by the distance factor and shown with one decimal.
            item.setCell(1, record.mileage > -0.1 ? String.format(locale, "%.1f", record.mileage / UnitUtils.getDistanceFactor()) : "");
            item.setCell(2, record.note);
            for (int i = 0; i < positions.length; i++) {
                // A position with no tire in the record gets three empty cells, so the columns of
                // later positions stay aligned.
                JaTire tire = (JaTire) record.tires.get(positions[i]);
                if (tire == null) {
                    item.setCell(3 + 3 * i, "");
                    item.setCell(4 + 3 * i, "");
                    item.setCell(5 + 3 * i, "");
                } else {
                    item.setCell(3 + 3 * i, tire.type.toString());
                    item.setCell(4 + 3 * i, tire.treadDepth != null ? String.format(locale, "%.1f", tire.treadDepth) : "");
                    item.setCell(5 + 3 * i, tire.renewed ? "✓" : "");
                }
            }
            addRow(item.values);
        }
    }

    /**
     * The newest entries of the vehicle (all when limit is zero or less), with the positions of
     * its vehicle type and the "x more" notice when entries are left out.
     */
    public static TireActionList create(int limit, long vehicleId) {
        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        List actions = db.getTiresForVehicle(limit, vehicleId, true);
        String notice = null;
        if (limit > 0) {
            // A second query with limit 0 fetches every entry only to count them. With limit 5 and
            // 8 entries, the notice is built with 3.
            int total = db.getTiresForVehicle(0, vehicleId, true).size();
            if (total > limit) {
                notice = DalvoRixApp.getInstance().getString(R.string.xMore, total - limit);
            }
        }
        NameValuePair vehicle = db.getVehicle(vehicleId);
        // A vehicle missing from the database falls back to the car positions, so the column count
        // never depends on a null.
        TireEntry[] positions = TireEntry.forType(vehicle != null ? vehicle.type : FieldKind.CAR);
        return new TireActionList(actions, notice, positions);
    }

    @Override
    public final Paint.Align getColumnAlign(int column) {
        // Right-aligns mileage (column 1) and each tread-depth column, the middle of each group.
        // Column 7 gives (7-3)%3 = 1, so it is right-aligned. Column 8 gives 2, so it is
        // left-aligned.
        return (column == 1 || (column >= 3 && (column - 3) % 3 == 1)) ? Paint.Align.RIGHT : Paint.Align.LEFT;
    }

    @Override
    public final String getMoreNotice() {
        return moreNotice;
    }

    @Override
    public final String getCellText(int row, int column) {
        DalvoRixApp app = DalvoRixApp.getInstance();
        // Row 0 holds the column names and row 1 the units. Any other row gives an empty string.
        if (column < 3) {
            if (row == 0) {
                return app.getString(column == 0 ? R.string.date : column == 1 ? R.string.mileage_short : R.string.note);
            }
            return (row == 1 && column == 1) ? StringBuilderUtils.concatThree("[", UnitUtils.getDistanceLabel(), "]") : "";
        }
        // k is the place inside a position's group: 0 type, 1 depth, 2 renewed. Column 8 is k=2
        // for position index (8-3)/3 = 1.
        int k = (column - 3) % 3;
        if (row == 0) {
            return k == 0 ? positions[(column - 3) / 3].toString() : "";
        }
        if (row == 1) {
            return k == 0 ? app.getString(R.string.type) : k == 1 ? "[mm]" : app.getString(R.string.tireRenewed);
        }
        return "";
    }

    @Override
    public final Paint.Align getCellAlign(int row, int column) {
        // Header cells are aligned like the data of their column.
        return getColumnAlign(column);
    }
}
