package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter of a form spinner over plain values, shown with their toString (the localized label of
 * an enum).
 */
public final class ButtonAdapter extends ArrayAdapter<Object> {
    public final SpinnerField field;

    public ButtonAdapter(SpinnerField field, Context context, Object[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.field = field;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (v instanceof TextView) {
            ((TextView) v).setSingleLine();
        }
        return v;
    }
}
