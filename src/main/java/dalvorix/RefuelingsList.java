/*
 * Builds an in-memory table of one vehicle's refuelings for the list and for printing. readAll
 * queries every refueling of the vehicle oldest first and converts mileage and quantity to display
 * units. It formats each cell, computes consumption since the previous full refueling and records
 * each row's timestamp in lastTimes. Each constructor then adds rows newest first: one keeps the
 * last limit rows and notes how many were left out, the other keeps a time range. getCellText and
 * the alignment methods supply the two header rows the print source asks for.
 */
package dalvorix;

import android.database.Cursor;
import android.graphics.Paint;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.text.Format;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Table of a vehicle's refuelings, newest first, for the list and for printing: date and time,
 * mileage, quantity, price, currency, partial mark, consumption since the previous full
 * refueling (per 100 distance units), fuel and note.
 */
public final class RefuelingsList extends InMemoryCursor implements ExpenseCursor {
    /**
     * A 0 entry is a column without a label (the currency), for which getCellText returns an empty
     * string; the order matches the cell indexes set in readAll.
     */
    public static final int[] columnLabelIds = new int[] {R.string.timestamp_short, R.string.mileage_short,
            R.string.quantity, R.string.price, 0, R.string.abbrPartial, R.string.consumption, R.string.fuel,
            R.string.note};
    public static final int columnCount = columnLabelIds.length;
    public String moreNotice = null;

    /** The newest rows, at most limit of them (0: all). */
    public RefuelingsList(long vehicleId, int limit) {
        super(columnCount);
        ArrayList<CursorItem> rows = readAll(vehicleId);
        int n = rows.size();
        // first is the index of the oldest row kept: with 12 rows and limit 5, first is 7, rows 11
        // down to 7 are added and the notice counts 7 more.
        int first = limit > 0 && n > limit ? n - limit : 0;
        if (first > 0) {
            this.moreNotice = DalvoRixApp.getInstance().getString(R.string.xMore, first);
        }
        // Walks backwards so the newest refueling becomes the first row.
        for (int i = n - 1; i >= first; i--) {
            addRow(rows.get(i).values);
        }
    }

    /** The rows from (inclusive) to (exclusive); consumption counts the refuelings before too. */
    public RefuelingsList(long vehicleId, long from, long to) {
        super(columnCount);
        ArrayList<CursorItem> rows = readAll(vehicleId);
        // readAll has just refilled lastTimes, one timestamp per row at the same index.
        ArrayList<Long> times = lastTimes;
        for (int i = rows.size() - 1; i >= 0; i--) {
            long t = times.get(i);
            // from is inclusive and to exclusive; consumption was computed over all refuelings, so
            // a row keeps its value even when earlier rows fall outside the range.
            if (t >= from && t < to) {
                addRow(rows.get(i).values);
            }
        }
    }

    /**
     * Timestamps from the last readAll, index-aligned with its rows; each call replaces the list.
     */
    private ArrayList<Long> lastTimes;

    /** All rows oldest first, with the consumption between full refuelings. */
    private ArrayList<CursorItem> readAll(long vehicleId) {
        ArrayList<CursorItem> rows = new ArrayList<CursorItem>();
        this.lastTimes = new ArrayList<Long>();
        Cursor cursor = FuelDatabase.THE_INSTANCE.dbHelper.getReadableDatabase().rawQuery(
                "SELECT _id,tstamp,mileage,consumption,price,currency,isPartial,note,fuel FROM refueling"
                        + " WHERE vehicleid=? ORDER BY tstamp ASC", new String[] {String.valueOf(vehicleId)});
        try {
            Format dateFormat = UnitUtils.getDateTimeFormat();
            Locale locale = Locale.getDefault();
            // NaN until the first full refueling, so no consumption is shown before a reference
            // mileage exists.
            double previousMileage = Double.NaN;
            double quantitySum = 0.0;
            while (cursor.moveToNext()) {
                CursorItem item = new CursorItem(cursor.getLong(0), columnCount);
                long timestamp = cursor.getLong(1);
                // Stored values are divided by the unit factors to get the units chosen for
                // display.
                double mileage = cursor.getDouble(2) / UnitUtils.getDistanceFactor();
                double quantity = cursor.getDouble(3) / UnitUtils.getVolumeFactor();
                boolean isPartial = cursor.getInt(6) != 0;
                // Partial quantities are summed too, so the next full refueling's consumption
                // covers all fuel added since the last full one.
                quantitySum += quantity;
                item.setCell(0, dateFormat.format(timestamp));
                item.setCell(1, String.format(locale, "%.1f", mileage));
                item.setCell(2, String.format(locale, "%.2f", quantity));
                item.setCell(3, cursor.isNull(4) ? "" : String.format(locale, "%.2f", cursor.getDouble(4)));
                item.setCell(4, cursor.isNull(5) ? "" : cursor.getString(5));
                item.setCell(5, isPartial ? "\u2713" : "");
                // Example: full at 1000, partial 20 at 1200, full 30 at 1500 gives quantitySum 50
                // over 500, so 10.00. Partial rows and non-increasing mileage get an empty cell,
                // which also avoids dividing by zero.
                item.setCell(6, !Double.isNaN(previousMileage) && !isPartial && mileage > previousMileage
                        ? String.format(locale, "%.2f", 100.0 * quantitySum / (mileage - previousMileage)) : "");
                // Cell 7 takes the fuel (query column 8) and cell 8 the note (query column 7),
                // matching the label order of columnLabelIds.
                item.setCell(7, cursor.isNull(8) ? "" : cursor.getString(8));
                item.setCell(8, cursor.isNull(7) ? "" : cursor.getString(7));
                rows.add(item);
                this.lastTimes.add(timestamp);
                // Only a full refueling becomes the new reference and clears the sum, after its
                // own cell has been formatted.
                if (!isPartial) {
                    previousMileage = mileage;
                    quantitySum = 0.0;
                }
            }
        } finally {
            // The cursor is closed even when formatting throws.
            cursor.close();
        }
        return rows;
    }

    @Override
    public final Paint.Align getColumnAlign(int column) {
        switch (column) {
            // Mileage, quantity, price and consumption are numbers, so they are right-aligned.
            case 1:
            case 2:
            case 3:
            case 6:
                return Paint.Align.RIGHT;
            default:
                return Paint.Align.LEFT;
        }
    }

    @Override
    public final String getMoreNotice() {
        return this.moreNotice;
    }

    @Override
    public final String getCellText(int row, int column) {
        // Header row 0 holds the translated column labels.
        if (row == 0) {
            return columnLabelIds[column] != 0 ? DalvoRixApp.getInstance().getString(columnLabelIds[column]) : "";
        }
        // Header row 1 holds unit hints in brackets for mileage, quantity and consumption; other
        // columns stay empty.
        if (row == 1) {
            switch (column) {
                case 1:
                    return "[" + UnitUtils.getDistanceLabel() + "]";
                case 2:
                    return "[" + UnitUtils.getVolumeSuffix() + "]";
                case 6:
                    return "[" + UnitUtils.getVolumeSuffix() + "/100" + UnitUtils.getDistanceLabel() + "]";
                default:
                    return "";
            }
        }
        // Rows past the two header rows have no header text.
        return "";
    }

    @Override
    public final Paint.Align getCellAlign(int row, int column) {
        return getColumnAlign(column);
    }
}
