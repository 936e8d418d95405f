/*
 * Implements an Android Cursor over rows held in an ArrayList, so code that expects a query result
 * can read generated rows. AbstractCursor tracks the position. Each getter reads the current row's
 * cell through cell, and the typed getters convert numbers, booleans and numeric strings.
 */
package dalvorix;

import android.database.AbstractCursor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A table held in memory and read as a Cursor. Column 0 is "_id", followed by columnCount data
 * columns; every row passed to addRow carries its id at index 0.
 */
public class InMemoryCursor extends AbstractCursor {
    public final int columnCount;
    public final AtomicLong nextId = new AtomicLong(0L);
    public final String[] columnNames;
    public final ArrayList<Object[]> rows = new ArrayList<>();

    public InMemoryCursor(int columnCount) {
        this.columnCount = columnCount;
        this.columnNames = new String[columnCount + 1];
        this.columnNames[0] = "_id";
        for (int i = 1; i <= columnCount; i++) {
            // Generated names: with columnCount 2 the columns are _id, c1, c2.
            this.columnNames[i] = "c" + i;
        }
    }

    /**
     * The names include the id column, so there is one data column less than names.
     */
    public InMemoryCursor(String[] names) {
        this.columnCount = names.length - 1;
        // The array is cloned, so later changes to the caller's array do not rename columns.
        this.columnNames = names.clone();
    }

    /**
     * The row is stored as given; missing trailing cells read as null.
     */
    public final void addRow(Object[] row) {
        rows.add(row);
    }

    public final int size() {
        return rows.size();
    }

    private Object cell(int column) {
        // Reads the row at the cursor position; a getter called before moving onto a row (position
        // -1) throws an index error.
        Object[] row = rows.get(getPosition());
        // Columns past the row's length read as null, so short rows are allowed.
        return column < row.length ? row[column] : null;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getString(int column) {
        Object value = cell(column);
        return value == null ? null : value.toString();
    }

    @Override
    public short getShort(int column) {
        return (short) getLong(column);
    }

    @Override
    public int getInt(int column) {
        return (int) getLong(column);
    }

    @Override
    public long getLong(int column) {
        Object value = cell(column);
        if (value == null) {
            // A null cell reads as 0 rather than failing; getDouble does the same with 0.0.
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        // Other values are parsed, so "42" gives 42, while "4.2" or "abc" throws
        // NumberFormatException.
        return Long.parseLong(value.toString());
    }

    @Override
    public float getFloat(int column) {
        return (float) getDouble(column);
    }

    @Override
    public double getDouble(int column) {
        Object value = cell(column);
        if (value == null) {
            return 0.0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString());
    }

    @Override
    public boolean isNull(int column) {
        return cell(column) == null;
    }

    @Override
    public int getType(int column) {
        Object value = cell(column);
        if (value == null) {
            return FIELD_TYPE_NULL;
        }
        // Float and Double report FLOAT, other Numbers and Booleans INTEGER, and everything else
        // STRING; there is no BLOB case, so a byte[] reports STRING.
        if (value instanceof Float || value instanceof Double) {
            return FIELD_TYPE_FLOAT;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return FIELD_TYPE_INTEGER;
        }
        return FIELD_TYPE_STRING;
    }
}
