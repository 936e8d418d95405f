/*
 * Serves a list of LabelView entries to an AdapterView; each item must be a LabelView, since ids
 * and views are cast from it.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The entries (LabelView) of a selector list.
 */
public final class LabelAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items = new ArrayList();

    public LabelAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The entry's timestamp serves as its id.
        return ((LabelView) items.get(position)).timestamp;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is ignored and each entry returns its own TextView, so a row always shows
        // the same view object.
        return ((LabelView) items.get(position)).textView;
    }
}
