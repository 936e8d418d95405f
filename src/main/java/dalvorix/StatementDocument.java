/*
 * Collects report rows for printing and serves them back as a table. The QueryBuilder methods each
 * append rows and return this for chaining. The TableDataSource methods read the rows back by row
 * and column index. A row's cell count sets its layout: the widest row, and never fewer than 2,
 * gives the column count, and a row's last cell is stretched over the columns it leaves empty.
 * Only title rows get the fill color.
 */
package dalvorix;

import android.app.Activity;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Collects a report for printing: the sections write rows into it, and the print adapter reads
 * it as a table. The last cell of a row spans the columns the row does not fill; titles span the
 * whole width on a grey ground.
 */
public final class StatementDocument implements QueryBuilder, TableDataSource {
    /**
     * The fill that getCellColor returns for every cell of a title row; other rows get null.
     */
    public static final int TITLE_COLOR = 0xFFDDDDDD;

    /**
     * The cells array is stored as given (for add, the varargs array), so the caller's later
     * changes to it show up in the table.
     */
    public static final class Row {
        public final String[] cells;
        public final boolean title;
        public final boolean emphasized;

        public Row(String[] cells, boolean title, boolean emphasized) {
            this.cells = cells;
            this.title = title;
            this.emphasized = emphasized;
        }
    }

    public final Activity activity;
    public final ArrayList<Row> rows = new ArrayList<>();

    public StatementDocument(Activity activity) {
        this.activity = activity;
    }

    /**
     * A value that is null or not a Number prints as zero; the default locale decides the decimal
     * separator, e.g. 12.5 gives "12.50" in an English locale.
     */
    private static String amount(Object value) {
        final double v = value instanceof Number ? ((Number) value).doubleValue() : 0.0;
        return String.format(Locale.getDefault(), "%.2f", v);
    }

    private void add(boolean title, boolean emphasized, String... cells) {
        rows.add(new Row(cells, title, emphasized));
    }

    @Override
    public final QueryBuilder setPage(int titleRes, int rowCount) {
        // A title is a one-cell row, so getCellStyle spans it across all columns; rowCount is not
        // used here.
        add(true, true, activity.getString(titleRes));
        return this;
    }

    @Override
    public final QueryBuilder addObjectFilter(String label, String value, Object source) {
        // The source object is not used; only label and value become a two-cell row.
        add(false, false, label, value);
        return this;
    }

    @Override
    public final QueryBuilder addFlagFilter(String label, String value, boolean emphasized) {
        add(false, emphasized, label, value);
        return this;
    }

    @Override
    public final QueryBuilder setSortOrder(String label, TreeMap amounts, ArrayList keys) {
        // Walks keys in list order and skips keys missing from the map. Only the first row printed
        // carries the label, so it reads once: keys [A, B, C] with amounts for A and C give
        // ("label", "x A") and ("", "y C").
        boolean first = true;
        for (Object key : keys) {
            if (!amounts.containsKey(key)) {
                continue;
            }
            add(false, false, first ? label : "", amount(amounts.get(key)) + " " + key);
            first = false;
        }
        return this;
    }

    @Override
    public final QueryBuilder addListFilter(String label, CostBars bars, List keys) {
        boolean first = true;
        for (Object key : keys) {
            final CostBars.Entry entry = bars.find((String) key);
            if (entry == null) {
                continue;
            }
            final StringBuilder bar = new StringBuilder();
            // The bar has ratio × 20 squares, rounded, e.g. ratio 0.5 gives 10. It is a third
            // cell, so these rows raise the column count to at least 3.
            for (int i = 0, n = (int) Math.round(entry.ratio() * 20); i < n; i++) {
                bar.append('\u25A0');
            }
            add(false, false, first ? label : "", amount(entry.value) + " " + entry.key, bar.toString());
            first = false;
        }
        return this;
    }

    @Override
    public final QueryBuilder setDateRange(String start, String end, int rowCount) {
        // A one-cell row, so it spans the full width and is left-aligned.
        add(false, false, start + " \u2013 " + end);
        return this;
    }

    @Override
    public final QueryBuilder addTextFilter(String label, String value) {
        add(false, false, label, value);
        return this;
    }

    @Override
    public final QueryBuilder addTableRow(String[] cells, boolean header) {
        // The header flag only sets emphasized, not title, so header rows get no fill color.
        add(false, header, cells);
        return this;
    }

    // ---- TableDataSource ----

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final int getColumnCount() {
        // Recomputed by scanning every row on each call, and getCellStyle calls it for each row's
        // last cell. The minimum of 2 holds even with no rows.
        int columns = 2;
        for (Row row : rows) {
            columns = Math.max(columns, row.cells.length);
        }
        return columns;
    }

    /**
     * The columns the cell spans: 1 for a plain cell, more for the last cell of a short row, 0 for
     * a column that a cell before it covers.
     */
    @Override
    public final int getCellStyle(int row, int column) {
        // With 3 columns, a 2-cell row gives 1 for column 0, 3 − 1 = 2 for column 1, and 0 for
        // column 2, which column 1 covers. A row with an empty cells array gives 0 for every
        // column.
        final int used = rows.get(row).cells.length;
        if (column < used - 1) {
            return 1;
        }
        if (column == used - 1) {
            return getColumnCount() - column;
        }
        return 0;
    }

    /**
     * Returns exactly the span from getCellStyle.
     */
    public final int getCellFlags(int row, int column) {
        return getCellStyle(row, column);
    }

    @Override
    public final Integer getCellColor(int row, int column) {
        return rows.get(row).title ? Integer.valueOf(TITLE_COLOR) : null;
    }

    /**
     * Returns exactly the color from getCellColor.
     */
    public final Integer getCellNumber(int row, int column) {
        return getCellColor(row, column);
    }

    @Override
    public final Object getCellValue(int row, int column) {
        final String[] cells = rows.get(row).cells;
        // Columns past the row's end and null cells both read as "", so getCellText never calls
        // toString on null.
        return column < cells.length && cells[column] != null ? cells[column] : "";
    }

    @Override
    public final String getCellText(int row, int column) {
        return getCellValue(row, column).toString();
    }

    /** Label columns and single-cell rows are left-aligned, values right-aligned. */
    @Override
    public final Paint.Align getCellAlign(int row, int column) {
        final Row r = rows.get(row);
        // Column 0 holds labels. Titles and one-cell rows, such as the date range, stay left even
        // though they span value columns.
        return column == 0 || r.title || r.cells.length < 2 ? Paint.Align.LEFT : Paint.Align.RIGHT;
    }

    @Override
    public final Integer getHeaderNumber() {
        // No header number; titles are ordinary body rows marked by color.
        return null;
    }

    @Override
    public final Paint.Align getHeaderAlign(int row, int column) {
        // Never reached with getHeaderRowCount at 0, but answers LEFT anyway.
        return Paint.Align.LEFT;
    }

    @Override
    public final int getHeaderRowCount() {
        // The table has no separate header rows; every row goes through the body methods above.
        return 0;
    }
}
