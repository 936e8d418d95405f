/*
 * Renders cursor rows into a table that can scroll and be scaled. bind empties the table view,
 * adds a bold header row for each entry of GasStationListView.columnHeaders, then adds one row per
 * cursor row, leaving out column 0. That column's id goes to rowAction when the row is tapped.
 * Zoom keeps a scale factor in its ZoomState and applies it to the whole view, again after every
 * bind.
 */
package dalvorix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * The table of the station search: one row per station (the cursor's first column is the row id),
 * the header from {@link GasStationListView#columnHeaders}. A tap on a row goes to rowAction with
 * the row id.
 */
public final class StationTable {
    public final Context context;
    public final Station filter;
    public final GasStationsLiveDataActivity3 activity;
    public final TreeMap rows;
    public final Callable settings;
    public final Holder holder;
    public final Zoom zoom;
    /**
     * Null until a caller sets it; taps are ignored while it is null.
     */
    public TaskWrapper rowAction = null;
    /**
     * Raises the cell padding above its 4 dp minimum; it never lowers it.
     */
    public int columnSpacing = 0;

    public StationTable(final Context context, final Station filter, final GasStationsLiveDataActivity3 activity, final TreeMap rows,
                        final Callable settings) {
        this.context = context;
        this.filter = filter;
        this.activity = activity;
        this.rows = rows;
        this.settings = settings;
        // Built once; each bind refills the same view.
        this.holder = new Holder(new StationTableView(context));
        this.zoom = new Zoom(this);
    }

    public final void setColumnSpacing(final int spacing) {
        this.columnSpacing = spacing;
    }

    public final void bind(final Context context, final Cursor cursor) {
        final StationTableView view = (StationTableView) this.holder.view;
        // Old rows are removed, so repeated binds do not stack rows.
        view.tableLayout.removeAllViews();
        // Column 0 is the id and is not shown, so a 5-column cursor gives 4 cells per row.
        final int columns = cursor.getColumnCount() - 1;
        for (final String[] header : GasStationListView.columnHeaders) {
            final TableRow row = new TableRow(context);
            for (int i = 0; i < columns; i++) {
                // Short header arrays are padded with empty cells, and entries past the column
                // count are left out.
                final TextView cell = this.cell(context, i < header.length ? header[i] : "");
                cell.setTypeface(Typeface.DEFAULT_BOLD);
                row.addView(cell);
            }
            view.tableLayout.addView(row);
        }
        // An empty cursor leaves only the header rows.
        if (cursor.moveToFirst()) {
            do {
                // Read per row, so each listener reports its own row's id.
                final long id = cursor.getLong(0);
                final TableRow row = new TableRow(context);
                for (int i = 1; i <= columns; i++) {
                    // A null value shows as empty text.
                    final String text = cursor.isNull(i) ? "" : cursor.getString(i);
                    row.addView(this.cell(context, text));
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (StationTable.this.rowAction != null) {
                            StationTable.this.rowAction.onSelected(id);
                        }
                    }
                });
                view.tableLayout.addView(row);
            } while (cursor.moveToNext());
        }
        // Reapplied because the table's content was rebuilt.
        this.zoom.apply();
    }

    public final TextView cell(final Context context, final String text) {
        final TextView cell = new TextView(context);
        cell.setText(text);
        // At density 2.0 the 4 dp minimum is 8 px, and a spacing of 12 gives 12. The vertical
        // padding is half of that.
        final int padding = Math.max(this.columnSpacing, Math.round(4 * context.getResources().getDisplayMetrics().density));
        cell.setPadding(padding, padding / 2, padding, padding / 2);
        return cell;
    }

    /**
     * Holds the table's view.
     */
    public static final class Holder {
        public final View view;

        public Holder(final View view) {
            this.view = view;
        }
    }

    /**
     * The table's text scale.
     */
    public static final class Zoom {
        public final StationTable table;
        public final Object state = new ZoomState();

        public Zoom(final StationTable table) {
            this.table = table;
        }

        public final void setFactor(final float factor) {
            ((ZoomState) this.state).factor = factor;
            // Applies at once; bind also reapplies the factor after each rebuild.
            this.apply();
        }

        public final void apply() {
            final View view = this.table.holder.view;
            final float factor = ((ZoomState) this.state).factor;
            // Scales the whole view, cells and headers together, not the text size.
            view.setScaleX(factor);
            view.setScaleY(factor);
        }
    }
}
