/*
 * Builds an in-memory table of a vehicle's chargings from a database cursor. readRows walks the
 * rows oldest first to format each cell and derive the consumption, and each constructor then adds
 * the rows back newest first. getCellText supplies the first two table rows as headers, column
 * labels and units. The count of left-out rows becomes the notice that getMoreNotice returns.
 */
package dalvorix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.text.Format;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Table of the chargings of one vehicle, newest first, with the consumption per 100 distance
 * units computed between full chargings.
 */
public final class ElectricChargingList extends InMemoryCursor implements ExpenseCursor {
    /**
     * The label id 0 leaves the currency column without a heading.
     */
    public static final int[] columnLabelIds = {R.string.timestamp_short, R.string.mileage_short, R.string.quantity,
            R.string.price, 0, R.string.abbrPartial, R.string.abbrSelfGenerated, R.string.consumption, R.string.note};
    public static final int columnCount = columnLabelIds.length;
    public String moreNotice;

    /**
     * A rowCount of zero or less reads every charging; otherwise the newest rowCount, with the
     * "x more" notice when rows are left out.
     */
    public ElectricChargingList(long vehicleId, int rowCount) {
        super(columnCount);
        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        try (Cursor cursor = db.queryChargings(rowCount, vehicleId, true)) {
            if (rowCount > 0) {
                // The total is counted only when the count is limited, e.g. 25 chargings with
                // rowCount 10 give a notice for 15 more.
                int totalCount = db.countChargings(vehicleId);
                if (totalCount > rowCount) {
                    Context context = DalvoRixApp.getInstance();
                    this.moreNotice = context.getString(R.string.xMore, totalCount - rowCount);
                }
            }
            addNewestFirst(readRows(cursor));
        }
    }

    /**
     * The chargings from from (inclusive) to to (exclusive); the last full charging before from
     * is read as the start of the first consumption.
     */
    public ElectricChargingList(long vehicleId, long from, long to) {
        super(columnCount);
        try (Cursor cursor = FuelDatabase.THE_INSTANCE.queryChargingsInRange(vehicleId, from, to, true, true)) {
            ArrayList<CursorItem> rows = readRows(cursor);
            ArrayList<CursorItem> inRange = new ArrayList<>();
            for (CursorItem row : rows) {
                // Rows before from are read only so the first charging in range has a baseline;
                // they are dropped here.
                if (((Long) row.values[row.values.length - 1]) >= from) {
                    inRange.add(row);
                }
            }
            addNewestFirst(inRange);
        }
    }

    private void addNewestFirst(ArrayList<CursorItem> rows) {
        // Walking the oldest-first list backwards adds the rows newest first.
        for (int i = rows.size() - 1; i >= 0; --i) {
            CursorItem item = rows.get(i);
            Object[] row = new Object[columnCount + 1];
            System.arraycopy(item.values, 0, row, 0, columnCount + 1);
            addRow(row);
        }
    }

    /**
     * Reads a cursor ordered newest first and returns the rows oldest first. Each item carries
     * one extra last value: the timestamp.
     */
    public static ArrayList<CursorItem> readRows(Cursor cursor) {
        ArrayList<CursorItem> rows = new ArrayList<>(cursor.getCount());
        Format dateFormat = UnitUtils.getDateFormat();
        double previousMileage = Double.NaN;
        double quantitySum = 0.0;
        Locale locale = Locale.getDefault();
        // Starts at the last cursor row, the oldest, and steps back until moveToPrevious fails; an
        // empty cursor gives no rows.
        for (boolean start = true; start ? cursor.moveToLast() : cursor.moveToPrevious(); ) {
            start = false;
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            CursorItem item = new CursorItem(id, columnCount + 1);
            long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("tstamp"));
            // Divided by the distance factor, so mileage and consumption are in the displayed
            // distance unit.
            double mileage = cursor.getDouble(cursor.getColumnIndexOrThrow("mileage")) / UnitUtils.getDistanceFactor();
            double quantity = cursor.getDouble(cursor.getColumnIndexOrThrow("consumption"));
            double price = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
            boolean isPartial = cursor.getInt(cursor.getColumnIndexOrThrow("isPartial")) != 0;
            boolean selfGen = cursor.getInt(cursor.getColumnIndexOrThrow("selfGen")) != 0;
            // Added before the check below, so a full charging's quantity counts toward the
            // distance since the previous full one.
            quantitySum += quantity;
            item.setCell(0, dateFormat.format(timestamp));
            item.setCell(1, String.format(locale, "%.1f", mileage));
            item.setCell(2, String.format(locale, "%.2f", quantity));
            item.setCell(3, String.format(locale, "%.2f", price));
            item.setCell(4, VehicleRecord.readString(cursor, "currency"));
            item.setCell(5, isPartial ? "✓" : "");
            item.setCell(6, selfGen ? "✓" : "");
            // quantity since the last full charging per 100 distance units
            item.setCell(7, !Double.isNaN(previousMileage) && !isPartial && mileage > previousMileage
                    ? String.format(locale, "%.2f", 100.0 * quantitySum / (mileage - previousMileage)) : "");
            item.setCell(8, VehicleRecord.readString(cursor, "note"));
            item.values[columnCount + 1] = timestamp;
            rows.add(item);
            // Only a full charging becomes the next baseline and resets the sum. E.g. full at
            // 1000, partial at 1200 with 10 kWh, full at 1400 with 30 kWh: the partial row shows
            // no consumption and the last row shows 100 × 40 / 400 = 10.00. With no earlier full
            // charging, or no distance gained, the cell stays empty.
            if (!isPartial) {
                previousMileage = mileage;
                quantitySum = 0.0;
            }
        }
        return rows;
    }

    @Override
    public final Paint.Align getColumnAlign(int column) {
        switch (column) {
            case 1:
            case 2:
            case 3:
            case 7:
                return Paint.Align.RIGHT;
            default:
                return Paint.Align.LEFT;
        }
    }

    @Override
    public final String getMoreNotice() {
        // Null unless the first constructor left rows out.
        return moreNotice;
    }

    @Override
    public final String getCellText(int row, int column) {
        // Row 0 holds the column labels and row 1 the units of mileage, quantity and consumption;
        // other rows give empty text here.
        if (row == 0) {
            return columnLabelIds[column] != 0 ? DalvoRixApp.getInstance().getString(columnLabelIds[column]) : "";
        }
        if (row == 1) {
            switch (column) {
                case 1:
                    return StringBuilderUtils.concatThree("[", UnitUtils.getDistanceLabel(), "]");
                case 2:
                    return "[kWh]";
                case 7:
                    return StringBuilderUtils.concatThree("[kWh/100", UnitUtils.getDistanceLabel(), "]");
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
