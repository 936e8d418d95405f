/*
 * Builds a form row by row on a table layout supplied by a subclass. The abstract endRow,
 * addField, addFieldAt and column methods do the layout work. Nearly every builder method here is
 * another name for one of them or composes them, so all cells and rows pass through those few
 * calls. Cells registered under a key are read back through the lookup methods, which cast to the
 * type the caller names. Each new form records itself as the last one built for its context, which
 * is how a FormLayout given no view finds it.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

/**
 * A form built row by row: labels, input cells and texts are added to the current row, and the
 * input cells are registered by key. The builder calls return the form for chaining.
 */
public abstract class FormModel extends Form {
    /** Input cells by key, in the order added. */
    public final HashMap fields = new LinkedHashMap();
    /** Radio button groups by name. */
    public final HashMap groups = new HashMap();
    /**
     * The shared FormBuilder instance, so every form uses the same factory.
     */
    public final FormBuilder builder;
    /** Creates the cells (the same object as builder). */
    public final FormBuilder widgets;
    /** Saved state of a dialog opened from the form. */
    public String dialogState;

    /** The form last built for each activity (shown by a FormLayout given no view). */
    public static final WeakHashMap<Context, WeakReference<FormModel>> LAST_BUILT =
            new WeakHashMap<Context, WeakReference<FormModel>>();

    /**
     * Registers the form while it is still being constructed, replacing any earlier form of the
     * same context. WeakHashMap keys and the WeakReference values let both the context and the
     * form be collected.
     */
    public FormModel(Context context) {
        super(context);
        this.builder = FormBuilder.getInstance();
        this.widgets = this.builder;
        synchronized (LAST_BUILT) {
            LAST_BUILT.put(context, new WeakReference<FormModel>(this));
        }
    }

    /**
     * Returns null when no form was built for the context or the form has been collected.
     */
    public static FormModel lastBuiltFor(Context context) {
        synchronized (LAST_BUILT) {
            WeakReference<FormModel> form = LAST_BUILT.get(context);
            return form != null ? form.get() : null;
        }
    }

    // layout, implemented by the table form

    public abstract TableRowContainer getCellAt(int i);

    public abstract int getCellCount();

    public abstract ArrayList getCellValues(int i);

    public abstract FormModel endRow();

    public abstract FormModel setColumnStretchable(int column);

    public abstract FormModel setColumnShrinkable(int column);

    public abstract FormModel setShrinkAllColumns();

    public abstract FormModel build();

    public abstract boolean hasRows();

    public abstract FormModel addField(FormElement element);

    public abstract FormModel addFieldAt(FormElement element, int span);

    @Override
    public boolean isEditable() {
        return false;
    }

    // rows

    public final TableRowContainer getRow(int i) {
        return getCellAt(i);
    }

    public final ArrayList getRows(int i) {
        return getCellValues(i);
    }

    /**
     * newRow, nextRow, next, newColumn, both finish forms and beginGroup all just close the
     * current row; newColumn opens no column.
     */
    @Override
    public final FormModel newRow() {
        return endRow();
    }

    @Override
    public final FormModel nextRow() {
        return endRow();
    }

    public final FormModel next() {
        return endRow();
    }

    @Override
    public final FormModel newColumn() {
        return endRow();
    }

    public final FormModel finish() {
        return endRow();
    }

    public final FormModel finish(int unused) {
        return endRow();
    }

    public final FormModel beginGroup() {
        return endRow();
    }

    public final FormModel complete() {
        return build();
    }

    /**
     * Despite their names, setColumnCount, withColumns and setColumnSpan take a column index and
     * make that column stretchable.
     */
    public final FormModel setColumnCount(int column) {
        return setColumnStretchable(column);
    }

    public final FormModel withColumns(int column) {
        return setColumnStretchable(column);
    }

    @Override
    public final FormModel setStretchColumn(int column) {
        return setColumnStretchable(column);
    }

    @Override
    public final FormModel stretchColumn(int column) {
        return setColumnStretchable(column);
    }

    public final FormModel setColumnSpan(int column) {
        return setColumnStretchable(column);
    }

    /**
     * setStartColumn and withSpan likewise only make the given column shrinkable.
     */
    public final FormModel setStartColumn(int column) {
        return setColumnShrinkable(column);
    }

    public final FormModel withSpan(int column) {
        return setColumnShrinkable(column);
    }

    /**
     * Requests a new layout pass on the form's view, for cells changed after they were added.
     */
    public final FormModel refresh() {
        getView().requestLayout();
        return this;
    }

    // cells

    @Override
    public final FormModel add(FormElement element, int span) {
        return addFieldAt(element, span);
    }

    public final FormModel add(FormElement element) {
        return addField(element);
    }

    @Override
    public final FormModel addItem(FormElement element, int span) {
        return addFieldAt(element, span);
    }

    public final FormModel addItem(FormElement element) {
        return addField(element);
    }

    public final FormModel addButton(FormElement element, int span) {
        return addFieldAt(element, span);
    }

    @Override
    public final FormModel append(FormElement element) {
        return addField(element);
    }

    public final FormModel addView(FormElement element) {
        return addField(element);
    }

    /**
     * Labels are TextItems holding the resource string.
     */
    @Override
    public final FormModel addLabel(int resId) {
        return addField(new TextItem(this.context, this.context.getString(resId)));
    }

    public final FormModel label(int resId) {
        return addLabel(resId);
    }

    @Override
    public final FormModel addText(String text) {
        return addField(new TextItem(this.context, text));
    }

    public final FormModel addTextLabel(String text) {
        return addText(text);
    }

    public final FormModel addUnit(String text) {
        return addText(text);
    }

    public final FormModel unit(String text) {
        return addText(text);
    }

    public final FormModel spinner(String key, Object[] items) {
        return addField(new SpinnerField(key, this.context, items));
    }

    /**
     * Ends the row before and after, so the bold heading sits alone. A row holding a label and a
     * field is closed, the heading fills the next row over span columns, and later cells start on
     * a fresh row.
     */
    @Override
    public final FormModel addHeader(int resId, int span) {
        TextItem header = new TextItem(this.context, this.context.getString(resId));
        header.textView.setTypeface(Typeface.DEFAULT_BOLD);
        return endRow().addFieldAt(header, span).endRow();
    }

    @Override
    public final FormModel addHeading(int resId, int span) {
        return addHeader(resId, span);
    }

    public final FormModel addSection(int resId, int span) {
        return addHeader(resId, span);
    }

    /**
     * An empty text cell on its own row leaves a blank line between sections.
     */
    @Override
    public final FormModel addSeparator() {
        return endRow().addField(new TextItem(this.context, "")).endRow();
    }

    /**
     * The drawable is loaded through AppCompatResources and the background removed, so only the
     * icon shows. The button is wrapped in a FormItem with a null key whose view is the button.
     */
    @Override
    public final FormModel addIconButton(int drawableId, View.OnClickListener listener) {
        final ImageButton button = new ImageButton(this.context);
        button.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, drawableId));
        button.setBackground(null);
        button.setOnClickListener(listener);
        return addField(new FormItem(null) {
            @Override
            public View getView() {
                return button;
            }
        });
    }

    public final FormModel addInput(int ems, String key) {
        return addDecimalField(ems, key);
    }

    @Override
    public final FormModel addDecimalField(int ems, String key) {
        return addField(new DecimalItem(key, this.context, ems));
    }

    public final FormModel addNumberField(int ems, String key) {
        return addDecimalField(ems, key);
    }

    /**
     * value is the initial number shown, not a width; the field is always four ems wide.
     */
    @Override
    public final FormModel addIntField(int value, String key) {
        DecimalItem item = new DecimalItem(key, this.context, 4);
        item.setValue(value);
        return addField(item);
    }

    /**
     * ems sets the width of the InputField's EditText.
     */
    @Override
    public final FormModel addTextField(int ems, String key) {
        InputField item = new InputField(key, this.context);
        item.editText.setEms(ems);
        return addField(item);
    }

    public final FormModel addChoice(int resId, String key) {
        return addField(new SelectionItem(this.context, key, this.context.getString(resId)));
    }

    public final FormModel addRadio(int resId, String key) {
        return addChoice(resId, key);
    }

    /** Puts the radio button of the key into the named group. */
    @Override
    public final FormModel setGroup(String key, String group) {
        SelectionItem item = (SelectionItem) this.fields.get(key);
        SelectionGroup g = (SelectionGroup) this.groups.get(group);
        if (g == null) {
            g = new SelectionGroup();
            this.groups.put(group, g);
        }
        g.items.add(item);
        item.group = g;
        return this;
    }

    public final FormModel link(String key, String group) {
        return setGroup(key, group);
    }

    // lookup by key

    @Override
    public final AmountField field(String key) {
        return (AmountField) this.fields.get(key);
    }

    public final AmountField get(String key) {
        return field(key);
    }

    public final AmountField getField(String key) {
        return field(key);
    }

    public final AmountField getElement(String key) {
        return field(key);
    }

    public final AmountField findItem(String key) {
        return field(key);
    }

    @Override
    public final AmountField findField(String key) {
        return field(key);
    }

    /**
     * Same lookup as field but cast to FormItem, for callers that need the cell rather than its
     * value.
     */
    @Override
    public final FormItem findById(String key) {
        return (FormItem) this.fields.get(key);
    }

    public final FormItem findView(String key) {
        return findById(key);
    }

    public final FormItem find(String key) {
        return findById(key);
    }

    // state of an open dialog

    public final String getDialogState() {
        return this.dialogState;
    }

    public final void setDialogState(String state) {
        this.dialogState = state;
    }
}
