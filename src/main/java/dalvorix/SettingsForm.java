/*
 * Declares the chained calls that build rows and columns of a settings page; each adding or layout
 * call returns the builder so calls can be strung together, and field and findById look up items
 * by key.
 */
package dalvorix;

import android.view.View;

/**
 * The row builder of the settings pages (implemented by FormModel).
 */
public interface SettingsForm extends FormElement {
    SettingsForm add(FormElement element, int span);

    SettingsForm addHeading(int resId, int span);

    SettingsForm addLabel(int resId);

    SettingsForm addText(String text);

    SettingsForm addIconButton(int drawableId, View.OnClickListener listener);

    SettingsForm addTextField(int ems, String key);

    SettingsForm newRow();

    SettingsForm newColumn();

    SettingsForm setGroup(String key, String group);

    SettingsForm stretchColumn(int column);

    AmountField field(String key);

    FormItem findById(String key);
}
