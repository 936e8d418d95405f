package dalvorix;

import android.graphics.Paint;

/**
 * A table whose header rows, alignment and "x more" notice the table adapter reads.
 */
public interface ExpenseCursor {
    Paint.Align getColumnAlign(int column);

    /** The "x more" line, or null. */
    String getMoreNotice();

    /** Text of a header cell; rows 0 and 1 are the two header rows. */
    String getCellText(int row, int column);

    Paint.Align getCellAlign(int row, int column);
}
