/*
 * Loads one vehicle's oil entries from the database into an in-memory table for display and
 * printing. The constructor queries them newest first. readRows walks the cursor backwards to
 * build rows oldest first, and the constructor adds those rows in reverse, so the table ends up
 * newest first again. getCellText supplies the two header rows: column labels, then the units of
 * mileage and amount. Mileage and amount are divided by the user's unit factors before they are
 * formatted.
 */
package dalvorix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Table of the oil entries of one vehicle, newest first: date, time, type, mileage, amount, note.
 */
public final class OilActionList extends InMemoryCursor implements ExpenseCursor {
    /**
     * The order must match the cell indexes set in readRows: 0 date, 1 time, 2 type, 3 mileage, 4
     * amount, 5 note.
     */
    public static final int[] columnLabelIds = {R.string.date, R.string.time, R.string.type, R.string.mileage_short,
            R.string.quantity, R.string.note};
    public static final int columnCount = columnLabelIds.length;
    /**
     * Stays null unless the row limit left entries out.
     */
    public String moreNotice;
    /** Where the rows came from; null for a table filled by the caller. */
    public Object source;

    public OilActionList(int columns) {
        super(columns);
    }

    /**
     * A rowCount of zero or less reads every entry; otherwise the newest rowCount, with the
     * "x more" notice when rows are left out.
     */
    public OilActionList(long vehicleId, int rowCount) {
        super(columnCount);
        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        this.source = db;
        String sql = "SELECT _id,tstamp,type,mileage,amount,note  FROM oil  WHERE (vehicleid=?)  ORDER BY tstamp DESC";
        if (rowCount > 0) {
            sql += " LIMIT " + rowCount;
            // LIMIT hides how many entries were cut, so they are counted apart; e.g. 12 entries
            // with rowCount 10 gives a notice of 2 more.
            int totalCount = db.countOils(vehicleId);
            if (totalCount > rowCount) {
                Context context = DalvoRixApp.getInstance();
                this.moreNotice = context.getString(R.string.xMore, totalCount - rowCount);
            }
        }
        // Try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = db.dbHelper.getReadableDatabase().rawQuery(sql, new String[]{Long.toString(vehicleId)})) {
            ArrayList<CursorItem> rows = readRows(cursor);
            // readRows returns rows oldest first, so adding from the end restores newest first.
            for (int i = rows.size() - 1; i >= 0; --i) {
                addRow(rows.get(i).values);
            }
        }
    }

    /**
     * Reads rows of (_id, tstamp, type, mileage, amount, note) ordered newest first and returns
     * them oldest first.
     */
    public static ArrayList<CursorItem> readRows(Cursor cursor) {
        ArrayList<CursorItem> rows = new ArrayList<>(cursor.getCount());
        Format dateFormat = UnitUtils.getDateFormat();
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        Locale locale = Locale.getDefault();
        // The first pass calls moveToLast and later passes call moveToPrevious, so the loop stops
        // when the cursor runs out; an empty cursor gives an empty list.
        for (boolean start = true; start ? cursor.moveToLast() : cursor.moveToPrevious(); ) {
            start = false;
            // Each row keeps the entry's _id alongside its cells.
            CursorItem item = new CursorItem(cursor.getLong(0), columnCount);
            long timestamp = cursor.getLong(1);
            item.setCell(0, dateFormat.format(timestamp));
            item.setCell(1, timeFormat.format(timestamp));
            String type;
            try {
                // A stored type that is not an OilType name falls back to the raw text, or to an
                // empty string when it is null.
                type = OilType.valueOf(cursor.getString(2)).toString();
            } catch (Exception e) {
                type = cursor.isNull(2) ? "" : cursor.getString(2);
            }
            item.setCell(2, type);
            // Null mileage or amount shows as empty; otherwise mileage gets one decimal and amount
            // two, in the user's units.
            item.setCell(3, cursor.isNull(3) ? "" : String.format(locale, "%.1f", cursor.getDouble(3) / UnitUtils.getDistanceFactor()));
            item.setCell(4, cursor.isNull(4) ? "" : String.format(locale, "%.2f", cursor.getDouble(4) / UnitUtils.getVolumeFactorAlt()));
            item.setCell(5, cursor.isNull(5) ? "" : cursor.getString(5));
            rows.add(item);
        }
        return rows;
    }

    @Override
    public final Paint.Align getColumnAlign(int column) {
        return (column == 3 || column == 4) ? Paint.Align.RIGHT : Paint.Align.LEFT;
    }

    @Override
    public final String getMoreNotice() {
        return moreNotice;
    }

    @Override
    public final String getCellText(int row, int column) {
        // Only the two header rows have text here; any other row returns an empty string.
        if (row == 0) {
            return DalvoRixApp.getInstance().getString(columnLabelIds[column]);
        }
        if (row == 1) {
            switch (column) {
                case 3:
                    return StringBuilderUtils.concatThree("[", UnitUtils.getDistanceLabel(), "]");
                case 4:
                    return StringBuilderUtils.concatThree("[", UnitUtils.getVolumeSuffix(), "]");
                default:
                    return "";
            }
        }
        return "";
    }

    @Override
    public final Paint.Align getCellAlign(int row, int column) {
        return getColumnAlign(column);
    }
}
