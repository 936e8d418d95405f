package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Builds a table from a cursor: an optional title line (group title, e.g. "x more"), the header
 * rows ("groups", each with one cell per data column) and one row per cursor row. Cursor column 0
 * is the row id and is not shown. A long press on a row opens the activity's context menu with
 * an AdapterContextMenuInfo whose id is the row id.
 */
public abstract class BaseCursorAdapter {
    public final Context context;
    /** The controller showing this table (set by ViewController.showTable). */
    public ViewController table;
    public Cursor cursor;
    /** The table built by bindCursor. */
    public LinearLayout view;

    public BaseCursorAdapter(Context context) {
        this.context = context;
    }

    /**
     * A data row that reports its position and id to the context menu.
     */
    public static final class DataRow extends TableRow {
        public final int position;
        public final long rowId;

        public DataRow(Context context, int position, long rowId) {
            super(context);
            this.position = position;
            this.rowId = rowId;
        }

        @Override
        protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return new AdapterView.AdapterContextMenuInfo(this, position, rowId);
        }
    }

    public int getDataColumnCount(Cursor cursor) {
        return cursor.getColumnCount() - 1;
    }

    public CharSequence getColumnText(Cursor cursor, int dataColumn) {
        return cursor.getString(dataColumn + 1);
    }

    /** The number of header rows. */
    public int getGroupCount() {
        return 0;
    }

    /** The text of a header cell. */
    public String getChildText(Cursor cursor, int groupPosition, int childPosition) {
        return "";
    }

    /** The line above the table; empty or null for none. */
    public String getGroupTitle(Cursor cursor) {
        return "";
    }

    /** A data cell of the column: left border in the first column, bottom border on each row. */
    public BorderView createGroupRow(int column) {
        return new BorderView(context, column == 0, false, true);
    }

    /** A header cell: top border on the first header row, bottom border on the last. */
    public BorderView createChildRow(int groupPosition, int childPosition) {
        return new BorderView(context, childPosition == 0, groupPosition == 0,
                groupPosition == getGroupCount() - 1);
    }

    private TextView pad(TextView v) {
        int p = Math.round(4 * context.getResources().getDisplayMetrics().density);
        v.setPadding(p, p / 2, p, p / 2);
        return v;
    }

    /** A data cell: the column text of the cursor's current row. */
    public View newChildView(Cursor cursor, int groupPosition, int childPosition) {
        BorderView v = createGroupRow(childPosition);
        CharSequence text = getColumnText(cursor, childPosition);
        v.setText(text != null ? text : "");
        return pad(v);
    }

    /** A header cell. */
    public View newDropDownChildView(Cursor cursor, int groupPosition, int childPosition) {
        BorderView v = createChildRow(groupPosition, childPosition);
        String text = getChildText(cursor, groupPosition, childPosition);
        v.setText(text != null ? text : "");
        return pad(v);
    }

    /** The title line. */
    public TextView newGroupView(Cursor cursor) {
        TextView tv = new TextView(context);
        String title = getGroupTitle(cursor);
        tv.setText(title != null ? title : "");
        return pad(tv);
    }

    /**
     * Builds the table into view. The cursor stays open; it is read from its start.
     */
    public void bindCursor(Activity host, Cursor cursor) {
        this.cursor = cursor;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        String title = getGroupTitle(cursor);
        if (title != null && title.length() > 0) {
            box.addView(newGroupView(cursor));
        }
        TableLayout grid = new TableLayout(context);
        int columns = getDataColumnCount(cursor);
        for (int g = 0; g < getGroupCount(); g++) {
            TableRow row = new TableRow(context);
            for (int c = 0; c < columns; c++) {
                row.addView(newDropDownChildView(cursor, g, c));
            }
            grid.addView(row);
        }
        int position = 0;
        if (cursor.moveToFirst()) {
            do {
                DataRow row = new DataRow(context, position, cursor.getLong(0));
                for (int c = 0; c < columns; c++) {
                    row.addView(newChildView(cursor, position, c));
                }
                row.setLongClickable(true);
                if (host != null) {
                    host.registerForContextMenu(row);
                }
                grid.addView(row);
                position++;
            } while (cursor.moveToNext());
        }
        box.addView(grid);
        this.view = box;
    }
}
