/*
 * A vertical list row built in code that shows a station, for an adapter using the BindableView
 * contract. bind stores the position and item and fills the two texts. setActionHandler makes a
 * tap on the row report them through a ClickHandler2 of kind 8 that is given this row.
 */
package dalvorix;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A station row: brand and label on the first line, the address below. A tap hands the row's
 * position (key) and station (value) to the action handler (ClickHandler2 kind 8).
 */
public class ActionHolder extends LinearLayout implements BindableView {
    public final ActionListHost primary;
    public final ActionListHost secondary;
    public final TextView titleView;
    public final TextView addressView;
    public int key;
    public Object value;

    public ActionHolder(Context context, ActionListHost primary, ActionListHost secondary) {
        super(context);
        this.primary = primary;
        this.secondary = secondary;
        setOrientation(VERTICAL);
        // Converts 8 dp to pixels for the current screen; at a density of 2 this gives 16 px on
        // every side.
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView);
        addressView = new TextView(context);
        addView(addressView);
    }

    @Override
    public void bind(int position, Object item) {
        // Stored on the row itself because the click handler receives this row, not the bound
        // values.
        this.key = position;
        this.value = item;
        if (item instanceof ListHolder2) {
            ListHolder2 station = (ListHolder2) item;
            titleView.setText(station.getBrand() + " " + station.getLabel());
            addressView.setText(station.getAddress());
        } else {
            // A null item shows a blank title. The address is cleared so that a reused row keeps
            // no address from an earlier station.
            titleView.setText(item == null ? "" : item.toString());
            addressView.setText("");
        }
    }

    @Override
    public void setActionHandler(ActionHandler actionHandler) {
        // Replaces any earlier click listener on the row.
        setOnClickListener(new ClickHandler2(8, this, actionHandler));
    }

    @Override
    public View getView() {
        return this;
    }
}
