package dalvorix;

import android.content.Context;

/**
 * A checkable form element; every check box, switch and radio button of the forms implements it.
 */
public interface ViewHolder extends CheckBoxView {
    @Override
    ViewHolder setChecked(boolean checked);

    /**
     * After a change of the stored data: brings the home screen widgets up to date.
     */
    static void setRefreshing(Context context, boolean changed) {
        if (changed) {
            at.mivania.android.dalvorix.DalvoRixApp.updateWidgets();
        }
    }
}
