/*
 * Appends rows to one TableLayout in the order its QueryBuilder methods are called, so the
 * caller's sequence of titles, label/value rows, currency amounts, bars and entry rows is the
 * report's layout. Titles span MAX_COLUMNS columns, label/value rows pair a label with a value
 * spanning the rest, and bar rows split the columns among label, value and bar. content and model
 * are the same Table.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Builds a report on screen: a table of titles, label/value rows, amounts per currency, bars and
 * entry rows. The table is the content (model) to show.
 */
public final class LinearSystem implements QueryBuilder {
    /** The largest number of cells a row has (the entry table); titles span them all. */
    public static final int MAX_COLUMNS = 6;

    /**
     * The table view of the report.
     */
    public static final class Table implements ViewProvider {
        public final TableLayout layout;

        public Table(Context context) {
            layout = new TableLayout(context);
        }

        @Override
        public final View getView() {
            return layout;
        }

        /**
         * Both steps are needed after rows change: the table is measured again and redrawn.
         */
        public final void refresh() {
            layout.requestLayout();
            layout.invalidate();
        }
    }

    /** A bar of a value as a share of the largest value. */
    public static final class BarView extends View {
        public final double ratio;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public BarView(Context context, double ratio) {
            super(context);
            this.ratio = ratio;
            paint.setColor(0xFF4CAF50);
            // At density 2.0 the bar is at least 240 px wide and 24 px high.
            setMinimumWidth(Math.round(120 * context.getResources().getDisplayMetrics().density));
            setMinimumHeight(Math.round(12 * context.getResources().getDisplayMetrics().density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = getHeight();
            // The bar fills the middle 60 percent of the height and ratio of the width; ratio 0.5
            // on a 240 px wide view fills 120 px.
            canvas.drawRect(0, h * 0.2f, (float) (getWidth() * ratio), h * 0.8f, paint);
        }
    }

    public final Activity activity;
    /** With stretch set, the value column takes the free width. */
    public final boolean stretch;
    public final Table content;
    public final Table model;

    public LinearSystem(Activity activity, boolean stretch) {
        this.activity = activity;
        this.stretch = stretch;
        this.content = new Table(activity);
        this.model = content;
        // Column 1 holds the values, so stretching it pushes them to the right edge; column 0 may
        // shrink so long labels wrap instead of pushing the values off screen.
        if (stretch) {
            content.layout.setColumnStretchable(1, true);
        }
        content.layout.setColumnShrinkable(0, true);
    }

    private TextView cell(String text, boolean bold) {
        final TextView view = new TextView(activity);
        // A null text is shown as an empty cell.
        view.setText(text == null ? "" : text);
        final int pad = Math.round(4 * activity.getResources().getDisplayMetrics().density);
        // Four dp sideways and half of that vertically; at density 2.0 that is 8 px and 4 px.
        view.setPadding(pad, pad / 2, pad, pad / 2);
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    private void addRow(View... cells) {
        final TableRow row = new TableRow(activity);
        for (View cell : cells) {
            row.addView(cell);
        }
        content.layout.addView(row);
    }

    private TableRow.LayoutParams span(int columns) {
        final TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.span = columns;
        return params;
    }

    private void addLabelValue(String label, String value, boolean bold) {
        final TextView valueView = cell(value, bold);
        valueView.setGravity(Gravity.END);
        // The value spans the other five columns, so label and value together fill MAX_COLUMNS;
        // END gravity right-aligns it in left-to-right layouts.
        valueView.setLayoutParams(span(MAX_COLUMNS - 1));
        addRow(cell(label, bold), valueView);
    }

    private static String amount(Object value) {
        // A value that is not a Number prints as 0.00; the default locale picks the decimal mark,
        // so 12.5 becomes 12.50 or 12,50.
        final double v = value instanceof Number ? ((Number) value).doubleValue() : 0.0;
        return String.format(Locale.getDefault(), "%.2f", v);
    }

    /** A title row over all columns. */
    public final LinearSystem addHeader(int titleRes, int rowCount) {
        setPage(titleRes, rowCount);
        return this;
    }

    /** A label and a value. */
    public final LinearSystem addRow(String label, String value, boolean emphasized) {
        addFlagFilter(label, value, emphasized);
        return this;
    }

    @Override
    public final QueryBuilder setPage(int titleRes, int rowCount) {
        final TextView title = cell(activity.getString(titleRes), true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setLayoutParams(span(MAX_COLUMNS));
        addRow(title);
        return this;
    }

    /**
     * A label and a value; when source is an Intent, tapping the row starts it.
     */
    @Override
    public final QueryBuilder addObjectFilter(String label, String value, Object source) {
        addLabelValue(label, value, false);
        if (source instanceof Intent) {
            final Intent intent = (Intent) source;
            // The row just added by addLabelValue is the table's last child, so it is the one made
            // clickable.
            final View row = content.layout.getChildAt(content.layout.getChildCount() - 1);
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(intent);
                }
            });
        }
        return this;
    }

    @Override
    public final QueryBuilder addFlagFilter(String label, String value, boolean emphasized) {
        addLabelValue(label, value, emphasized);
        return this;
    }

    @Override
    public final QueryBuilder setSortOrder(String label, TreeMap amounts, ArrayList keys) {
        final StringBuilder sb = new StringBuilder();
        // Lines follow the order of keys, not the map's order, and keys missing from the map are
        // skipped; with amounts {EUR=12.5, USD=3} and keys [USD, EUR] the value reads "3.00 USD"
        // then "12.50 EUR" on separate lines.
        for (Object key : keys) {
            if (!amounts.containsKey(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(amount(amounts.get(key))).append(' ').append(key);
        }
        // No row is added when no key had an amount.
        if (sb.length() > 0) {
            addLabelValue(label, sb.toString(), false);
        }
        return this;
    }

    @Override
    public final QueryBuilder addListFilter(String label, CostBars bars, List keys) {
        boolean first = true;
        for (Object key : keys) {
            // Keys without an entry in bars are skipped, and the label appears only on the first
            // row shown, so the bars read as one group.
            final CostBars.Entry entry = bars.find((String) key);
            if (entry == null) {
                continue;
            }
            final TextView value = cell(amount(entry.value) + " " + entry.key, false);
            value.setGravity(Gravity.END);
            final BarView bar = new BarView(activity, entry.ratio());
            // Label, value and bar take one, one and four columns, filling MAX_COLUMNS.
            bar.setLayoutParams(span(MAX_COLUMNS - 2));
            addRow(cell(first ? label : "", false), value, bar);
            first = false;
        }
        return this;
    }

    @Override
    public final QueryBuilder setDateRange(String start, String end, int rowCount) {
        // Start and end are joined by an en dash in one gray cell across all columns.
        final TextView range = cell(start + " \u2013 " + end, false);
        range.setLayoutParams(span(MAX_COLUMNS));
        range.setTextColor(Color.GRAY);
        addRow(range);
        return this;
    }

    @Override
    public final QueryBuilder addTextFilter(String label, String value) {
        addLabelValue(label, value, false);
        return this;
    }

    @Override
    public final QueryBuilder addTableRow(String[] cells, boolean header) {
        // Each string becomes one cell, bold when header is set.
        final View[] views = new View[cells.length];
        for (int i = 0; i < cells.length; i++) {
            final TextView view = cell(cells[i], header);
            // the first column holds the date, the others numbers
            if (i > 0) {
                view.setGravity(Gravity.END);
            }
            views[i] = view;
        }
        addRow(views);
        return this;
    }
}
