/*
 * Builds a scrolling grid of clickable icon-and-label buttons. The constructor fixes the column
 * count and creates the inner vertical list. Each addItem call appends a button to the current
 * horizontal row and opens a new row when that row is full. row and inRow carry this fill state
 * between calls, so buttons appear in call order, left to right and then top to bottom.
 */
package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scrolling list of large buttons, each an icon with its label (the main menu, the database
 * screen). With columns &lt;= 0 the list uses one column, or two in landscape.
 */
public final class ContextView extends ScrollView {
    public final int columns;
    public final LinearLayout list;
    private LinearLayout row;
    private int inRow;

    public ContextView(final Context context, final int columns) {
        super(context);
        // The orientation is read once here and columns is final, so the count stays fixed for the
        // life of the view.
        this.columns = columns > 0 ? columns
            : (ScreenUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final int padding = Math.round(DisplayUtils.dpToPx(context, 8f));
        list.setPadding(padding, padding, padding, padding);
        addView(list, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds a button; returns it. */
    public TextView addItem(final CharSequence label, final Drawable icon, final View.OnClickListener listener) {
        final Context context = getContext();
        final TextView item = new TextView(context);
        item.setText(label);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        item.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        final int padding = Math.round(DisplayUtils.dpToPx(context, 12f));
        item.setPadding(padding, padding, padding, padding);
        if (icon != null) {
            // The icon gets a 48 dp square through setBounds, because setCompoundDrawablesRelative
            // keeps the bounds the drawable already has. Relative means it sits on the start side,
            // so on the right in right-to-left layouts.
            final int size = Math.round(DisplayUtils.dpToPx(context, 48f));
            icon.setBounds(0, 0, size, size);
            item.setCompoundDrawablesRelative(icon, null, null, null);
            item.setCompoundDrawablePadding(padding);
        }
        final TypedValue background = new TypedValue();
        // If the theme lacks the attribute, the button gets no pressed-state background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true))
            item.setBackgroundResource(background.resourceId);
        item.setClickable(true);
        item.setFocusable(true);
        item.setOnClickListener(listener);
        // Example with 2 columns: items one and two share the first row, and the third finds inRow
        // at 2, so it starts a new row. The null check covers the very first item.
        if (row == null || inRow >= columns) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            inRow = 0;
        }
        // Zero width with weight 1 splits a row evenly. A last row with fewer items stretches
        // them, so a lone third item fills the whole width.
        row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inRow++;
        return item;
    }

    public TextView addEntry(final CharSequence label, final Drawable icon, final View.OnClickListener listener) {
        return addItem(label, icon, listener);
    }
}
