/*
 * Spinner adapter over SpinnerItem objects whose rows can show a leading icon. ArrayAdapter builds
 * both the closed view and the drop-down rows, and styleDropDownItem then styles them. Item ids
 * come from each SpinnerItem's id.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class FuelSpinnerAdapter extends ArrayAdapter {

    public boolean useSelectedPosition;

    /**
     * Leaves the view untouched when the item has neither an icon resource nor a drawable, or when
     * the view is not a TextView. A resource id wins over the drawable, and any exception while
     * styling is swallowed.
     */
    public final void styleDropDownItem(View view, int position) {
        SpinnerItem item = (SpinnerItem) this.getItem(position);
        int iconRes = item.iconRes;
        Drawable drawable = item.icon;
        if (iconRes != 0 || drawable != null) {
            if (view instanceof TextView) {
                try {
                    TextView textView = (TextView) view;
                    textView.setGravity(19);
                    textView.setCompoundDrawablePadding(8);
                    if (item.iconRes != 0) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            item.iconRes,
                            0,
                            0,
                            0);
                    } else if (drawable != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            drawable, (Drawable) null, (Drawable) null,
                            (Drawable) null);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView,
        ViewGroup parent) {

        View view = super.getDropDownView(position, convertView, parent);
        styleDropDownItem(view, position);
        return view;
    }

    @Override
    public final long getItemId(int position) {

        SpinnerItem item = (SpinnerItem) this.getItem(position);
        return item.id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int pos = position;
        // When useSelectedPosition is set, the closed spinner renders the currently selected item
        // instead of the requested position; for example, asked for 3 with 1 selected, it builds
        // and styles row 1.
        if (this.useSelectedPosition && parent instanceof AdapterView) {
            pos = ((AdapterView) parent).getSelectedItemPosition();
        }

        View view = super.getView(pos, convertView, parent);
        styleDropDownItem(view, pos);
        return view;
    }

    public FuelSpinnerAdapter(Context context, int resource,
        Object[] objects) {
        super(context, resource, objects);
    }
}
