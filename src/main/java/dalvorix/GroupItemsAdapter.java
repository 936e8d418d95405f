package dalvorix;

import android.widget.BaseAdapter;

/**
 * The adapter showing the entries of grouped single-choice lists.
 */
public abstract class GroupItemsAdapter extends BaseAdapter {
}
