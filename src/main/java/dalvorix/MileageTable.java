/*
 * Builds an in-memory display table of one vehicle's refill records from the adblue table, with a
 * label row and a unit row served by getCellText. The long constructor queries newest first,
 * optionally limited, and stores a notice about left-out records in moreNotice. readRows walks the
 * cursor oldest first so it can carry mileage and quantity from row to row and compute consumption
 * per 1000 distance units. The constructor then adds the rows in reverse to restore newest-first
 * order.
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

public final class MileageTable extends InMemoryCursor implements ExpenseCursor {
    /**
     * One label resource per column; 0 marks a column with no label, which getCellText shows as
     * empty, and column 6 builds its header from units instead.
     */
    public static final int[] columnLabelIds = new int[]{R.string.timestamp_short, R.string.mileage_short, R.string.quantity, R.string.price, 0, R.string.abbrPartial, 0, R.string.note};
    /**
     * Set from columnLabelIds.length in the static block at the end, so it is 8 and follows any
     * column added to the array.
     */
    public static final int columnCount;
    /**
     * Stays null unless the constructor got a positive rowCount and the vehicle has more records
     * than that.
     */
    public String moreNotice;
    /** Where the rows came from; null for a table filled by the caller. */
    public Object source;

    /**
     * A rowCount of 0 or less loads every record, and a positive value adds a LIMIT; vehicleId is
     * formatted under Locale.US, so the number is written in plain digits whatever the device
     * locale.
     */
    public MileageTable(long vehicleId, int rowCount) {
        super(columnCount);
        this.moreNotice = null;
        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        String sql = String.format(Locale.US, "SELECT _id,tstamp,mileage,amount,price,currency,isPartial,note  FROM adblue  WHERE (vehicleid=%d)  ORDER BY tstamp DESC", vehicleId);
        if (rowCount > 0) {
            sql = sql + " LIMIT " + rowCount;
        }

        Cursor cursor = db.dbHelper.getReadableDatabase().rawQuery(sql, null);

        try {
            if (rowCount > 0) {
                // For example, 25 stored records with rowCount 10 gives a notice built from 15.
                int totalCount = db.countAdblues(vehicleId);
                if (totalCount > rowCount) {
                    Context context = DalvoRixApp.getInstance();
                    this.moreNotice = context.getString(R.string.xMore, totalCount - rowCount);
                }
            }

            ArrayList rows = readRows(cursor);
            int n = rows.size();

            // readRows returns oldest first, so walking it backwards adds rows newest first,
            // matching the query order.
            for(int i = n - 1; i >= 0; --i) {
                CursorItem item = (CursorItem)rows.get(i);
                this.addRow(item.values);
            }
        } catch (Throwable e) {
            // On failure the cursor is closed before rethrowing, and a close error is attached as
            // suppressed so the original cause is kept.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }

            throw e;
        }

        // Runs on success only; the catch path above has already closed the cursor before
        // rethrowing.
        cursor.close();
    }

    /**
     * Creates an empty table with the given column count for the caller to fill.
     */
    public MileageTable(int columns) {
        super(columns);
    }

    /**
     * Expects the newest-first cursor from the constructor and returns the rows oldest first.
     */
    public static ArrayList readRows(Cursor cursor) {
        ArrayList rows = new ArrayList(cursor.getCount());
        Format dateFormat = UnitUtils.getDateFormat();
        double previousMileage = Double.NaN;
        double quantitySum = 0.0;

        // Rows are read oldest first so consumption can be computed since the last full refill.
        for (boolean start = true; start ? cursor.moveToLast() : cursor.moveToPrevious(); ) {
            start = false;
            long id = cursor.getLong(0);
            CursorItem item = new CursorItem(id, columnCount);
            long timestamp = cursor.getLong(1);
            // Stored values are divided by the unit factors to give display units.
            double mileage = cursor.getDouble(2) / UnitUtils.getDistanceFactor();
            double quantity = cursor.getDouble(3) / UnitUtils.getVolumeFactorAlt();
            double price = Double.NaN;
            if (!cursor.isNull(4)) {
                price = cursor.getDouble(4);
            }

            // The sum is updated before column 6 is computed, so the current row's amount counts
            // toward its own consumption.
            quantitySum += quantity;
            Locale locale = Locale.getDefault();
            boolean isPartial = cursor.getInt(6) != 0;
            item.setCell(0, dateFormat.format(timestamp));
            item.setCell(1, String.format(locale, "%.1f", mileage));
            item.setCell(2, String.format(locale, "%.2f", quantity));
            item.setCell(3, Double.isNaN(price) ? "" : String.format(locale, "%.2f", price));
            // The currency is shown only when a price is present.
            item.setCell(4, !cursor.isNull(5) && !Double.isNaN(price) ? cursor.getString(5) : "");
            item.setCell(5, isPartial ? "✓" : "");
            // Consumption is 1000 × summed quantity / distance since the last full refill. It is
            // blank for the first full row, for partial rows, and when mileage did not increase,
            // which also avoids dividing by zero. Example: full at 1000, partial of 5 at 1200,
            // full of 10 at 1500 gives 1000 × 15 / 500 = 30.000.
            item.setCell(6, !Double.isNaN(previousMileage) && !isPartial && !(mileage <= previousMileage) ? String.format(locale, "%.3f", 1000.0 * quantitySum / (mileage - previousMileage)) : "");
            item.setCell(7, cursor.isNull(7) ? "" : cursor.getString(7));
            rows.add(item);
            // Only a full refill becomes the new reference point; partial amounts keep adding up
            // into the next full one.
            if (!isPartial) {
                previousMileage = mileage;
                quantitySum = 0.0;
            }
        }

        return rows;
    }

    /**
     * Mileage, quantity, price and consumption align right; the other columns, and any index
     * outside 0 to 7, align left.
     */
    @Override
    public final Paint.Align getColumnAlign(int i) {
        Paint.Align result;
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 6:
                result = Paint.Align.RIGHT;
                break;
            case 4:
            case 5:
            case 7:
            default:
                result = Paint.Align.LEFT;
        }

        return result;
    }

    @Override
    public final String getMoreNotice() {
        return this.moreNotice;
    }

    /**
     * Serves only the two header rows: row 0 holds labels and row 1 holds units, and any other row
     * returns empty text. The column 6 header is split across both rows, row 0 giving "[" volume
     * "/" and row 1 giving "1000" distance "]". In row 0, colIndex must be below columnCount or
     * the array index is out of range.
     */
    @Override
    public final String getCellText(int rowIndex, int colIndex) {
        String cellText;
        switch (rowIndex) {
            case 0:
                if (colIndex == 6) {
                    cellText = StringBuilderUtils.concatThree("[", UnitUtils.getVolumeSuffix(), "/");
                } else if (columnLabelIds[colIndex] != 0) {
                    cellText = DalvoRixApp.getInstance().getString(columnLabelIds[colIndex]);
                } else {
                    cellText = "";
                }
                break;
            case 1:
                switch (colIndex) {
                    case 1:
                        cellText = StringBuilderUtils.concatThree("[", UnitUtils.getDistanceLabel(), "]");
                        break;
                    case 2:
                        cellText = StringBuilderUtils.concatThree("[", UnitUtils.getVolumeSuffix(), "]");
                        break;
                    case 6:
                        cellText = StringBuilderUtils.concatThree("1000", UnitUtils.getDistanceLabel(), "]");
                        break;
                    default:
                        cellText = "";
                        break;
                }
                break;
            default:
                cellText = "";
        }

        return cellText;
    }

    /**
     * Alignment depends on the column only, so header rows align like the data beneath them.
     */
    @Override
    public final Paint.Align getCellAlign(int rowIndex, int colIndex) {
        return this.getColumnAlign(colIndex);
    }

    static {
        columnCount = columnLabelIds.length;
    }
}
