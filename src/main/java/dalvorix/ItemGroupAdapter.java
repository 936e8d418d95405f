package dalvorix;

import java.util.ArrayList;

/**
 * The entries of grouped single-choice lists, in list order, and the adapter showing them.
 */
public class ItemGroupAdapter {
    public final ArrayList items = new ArrayList();
    public GroupItemsAdapter listAdapter;
}
