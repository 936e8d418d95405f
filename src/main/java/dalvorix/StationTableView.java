/*
 * Wraps the TableLayout in a horizontal scroller inside this vertical ScrollView, so wide, long
 * tables scroll both ways.
 */
package dalvorix;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

/**
 * The view of a station table: the table, scrolling both ways.
 */
public final class StationTableView extends ScrollView {
    public final TableLayout tableLayout;

    public StationTableView(final Context context) {
        super(context);
        final HorizontalScrollView horizontal = new HorizontalScrollView(context);
        this.tableLayout = new TableLayout(context);
        // StationTable.bind fills this TableLayout.
        horizontal.addView(this.tableLayout);
        this.addView(horizontal);
    }
}
