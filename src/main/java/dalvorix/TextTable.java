/*
 * Read access to string cells by row and column index, plus the column count.
 */
package dalvorix;

public interface TextTable {

    String getValueAt(int row, int column);

    int getColumnCount();
}
