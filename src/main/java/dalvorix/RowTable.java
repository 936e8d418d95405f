package dalvorix;

import android.content.Context;
import android.widget.TableRow;

/**
 * The table row holding the cells of a TableRowContainer.
 */
public final class RowTable extends TableRow {
    public final TableRowContainer container;

    public RowTable(TableRowContainer container, Context context) {
        super(context);
        this.container = container;
    }
}
