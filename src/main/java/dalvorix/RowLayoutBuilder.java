/*
 * FormModel that lays its fields out as rows of a MeasuringTableLayout. addFieldAt appends to the
 * open row, creating it on first use, and registers editable fields under their key. endRow closes
 * the row so the next field starts a new one. The cell accessors read rows back from the table's
 * child views.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class RowLayoutBuilder extends FormModel {

    public final Context context;
    public final MeasuringTableLayout table;
    /**
     * The row that addFieldAt appends to; null means the next field opens a new row.
     */
    public TableRowContainer currentRow = null;

    public RowLayoutBuilder(Context context) {
        super(context);
        this.context = context;
        // The table wraps its content in both directions, so the form is as large as its rows
        // require.
        this.table = new MeasuringTableLayout(this, context, 0);
        table.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public TableRowContainer getCellAt(int i) {
        return (TableRowContainer) table.getChildAt(i).getTag();
    }

    @Override
    public int getCellCount() {
        return table.getChildCount();
    }

    @Override
    public ArrayList getCellValues(int i) {
        return getCellAt(i).children;
    }

    @Override
    public View getView() {
        return table;
    }

    /**
     * Calling getKey on this builder always throws.
     */
    @Override
    public String getKey() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * As a non-editable element, this builder is never stored in a parent form's field map when
     * nested with addFieldAt.
     */
    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public FormModel endRow() {
        currentRow = null;
        return this;
    }

    @Override
    public FormModel setColumnStretchable(int column) {
        table.setColumnStretchable(column, true);
        return this;
    }

    @Override
    public FormModel setColumnShrinkable(int column) {
        table.setColumnShrinkable(column, true);
        return this;
    }

    @Override
    public FormModel setShrinkAllColumns() {
        table.setShrinkAllColumns(true);
        return this;
    }

    @Override
    public FormModel build() {
        return this;
    }

    @Override
    public boolean hasRows() {
        return table.getChildCount() > 0;
    }

    /**
     * Uses alignment 1 for every field added this way.
     */
    @Override
    public FormModel addField(FormElement element) {
        return addFieldAt(element, 1);
    }

    @Override
    public FormModel addFieldAt(FormElement element, int alignment) {
        // initialize row:
        if (currentRow == null) {
            currentRow = new TableRowContainer(context);
            table.addView(currentRow.table);
        }
        currentRow.addChild(element, alignment, -1);
        // Only editable elements can be looked up later by key, so labels and plain text are
        // placed in the row but never registered.
        if (element.isEditable()) {
            final String key = element.getKey();
            this.fields.put(key, element);
        }
        return this;
    }
}
