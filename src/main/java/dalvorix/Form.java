/*
 * Declares the row-building calls of a settings form, each returning the form so calls chain;
 * FormModel implements them, and context is what its cells are created with.
 */
package dalvorix;

import android.content.Context;

/**
 * The row builder of the chart and table settings (implemented by FormModel).
 */
public abstract class Form implements SettingsForm {
    public final Context context;

    public Form(Context context) {
        this.context = context;
    }

    public abstract Form addItem(FormElement element, int span);

    public abstract Form addLabel(int resId);

    public abstract Form addText(String text);

    public abstract Form addHeader(int resId, int span);

    public abstract Form addSeparator();

    public abstract Form addDecimalField(int ems, String key);

    public abstract Form addIntField(int value, String key);

    public abstract Form append(FormElement element);

    public abstract Form nextRow();

    public abstract Form setStretchColumn(int column);

    /**
     * FormModel answers from its key map, giving null for a key never registered.
     */
    public abstract AmountField findField(String key);
}
