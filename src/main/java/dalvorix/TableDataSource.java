/*
 * Supplies a table's contents: row and column counts, header rows, and each cell's text, raw
 * value, color, alignment and style.
 */
package dalvorix;

import android.graphics.Paint;

public interface TableDataSource {
    int getRowCount();

    Paint.Align getCellAlign(int row, int column);

    String getCellText(int row, int column);

    Integer getCellColor(int row, int column);

    Object getCellValue(int row, int column);

    int getColumnCount();

    Integer getHeaderNumber();

    Paint.Align getHeaderAlign(int row, int column);

    int getHeaderRowCount();

    int getCellStyle(int row, int column);
}
