package dalvorix;

import java.util.ArrayList;

/**
 * A group of list entries of which one is selected.
 */
public class ItemGroup {
    public final ArrayList<ListItem> items = new ArrayList<>();
}
