package dalvorix;

import java.util.ArrayList;

/**
 * Radio buttons of a form of which only one may be checked.
 */
public final class SelectionGroup {
    public final ArrayList items = new ArrayList();
    /** The same list as items. */
    public final ArrayList members = items;
}
