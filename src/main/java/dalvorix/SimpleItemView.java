/*
 * A text view used as a list row: it sizes its text in sp, pads itself by 8 dp on every side and
 * shows each bound item's string form.
 */
package dalvorix;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A plain text row (a header or note in a station list); textSize is in sp.
 */
public class SimpleItemView extends TextView implements BindableView {
    public static final Object Companion = new Object();

    public SimpleItemView(Context context, int textSize) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // 8 dp converted to pixels with the display density, e.g. 16 px at density 2.
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public void bind(int position, Object item) {
        // A null item shows as an empty row rather than the text "null".
        setText(item == null ? "" : item.toString());
    }

    @Override
    public void setActionHandler(ActionHandler actionHandler) {
    }

    @Override
    public View getView() {
        return this;
    }
}
