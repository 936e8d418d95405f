package dalvorix;

import android.graphics.Paint;

/**
 * A table model (an InMemoryCursor that is an ExpenseCursor) as print source: its two header
 * rows and its rows as they are shown in the list.
 */
public final class ResultWrapper implements TableDataSource {
    public final InMemoryCursor table;

    public ResultWrapper(InMemoryCursor table) {
        this.table = table;
    }

    private ExpenseCursor header() {
        return (ExpenseCursor) table;
    }

    @Override
    public int getRowCount() {
        return table.getCount();
    }

    @Override
    public Paint.Align getCellAlign(int row, int column) {
        return header().getColumnAlign(column);
    }

    @Override
    public String getCellText(int row, int column) {
        String text = header().getCellText(row, column);
        return text != null ? text : "";
    }

    @Override
    public Integer getCellColor(int row, int column) {
        return null;
    }

    @Override
    public Object getCellValue(int row, int column) {
        table.moveToPosition(row);
        String text = table.getString(column + 1);
        return text != null ? text : "";
    }

    @Override
    public int getColumnCount() {
        return table.columnCount;
    }

    @Override
    public Integer getHeaderNumber() {
        return null;
    }

    @Override
    public Paint.Align getHeaderAlign(int row, int column) {
        return header().getCellAlign(row, column);
    }

    @Override
    public int getHeaderRowCount() {
        return 2;
    }

    /** Every cell spans one column. */
    @Override
    public int getCellStyle(int row, int column) {
        return 1;
    }
}
