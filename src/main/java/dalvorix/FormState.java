package dalvorix;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

/**
 * Base of the edit forms: builds the form for its activity and holds the entry's timestamp.
 */
public abstract class FormState {
    public final BaseActivity activity;
    public final FormBuilder builder;
    /** The entry's date and time in milliseconds. */
    public long timestamp;
    public final FormModel form;

    public FormState(BaseActivity activity, boolean editMode) {
        this.activity = activity;
        this.builder = FormBuilder.getInstance();
        this.timestamp = System.currentTimeMillis();
        this.form = buildForm(editMode);
    }

    public abstract FormModel buildForm(boolean editMode);

    /** Sets the entry's time and shows it on the date button. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        Preconditions2.refreshDate(this.form, timestamp);
    }

    /** Keeps the timestamp and the text of every input cell. */
    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putLong("form.timestamp", this.timestamp);
        Iterator it = this.form.fields.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue() instanceof AmountField) {
                outState.putString("form." + e.getKey(), ((AmountField) e.getValue()).getValue());
            }
        }
    }

    public void restoreState(Bundle savedState) {
        if (savedState == null || !savedState.containsKey("form.timestamp")) {
            return;
        }
        setTimestamp(savedState.getLong("form.timestamp"));
        Iterator it = this.form.fields.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            String value = savedState.getString("form." + e.getKey());
            if (value != null && e.getValue() instanceof AmountField) {
                ((AmountField) e.getValue()).setValue(value);
            }
        }
    }
}
