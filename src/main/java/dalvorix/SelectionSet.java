/*
 * A BaseSet over the given set, plus a mutable changed flag.
 */
package dalvorix;

import java.util.Set;

public final class SelectionSet extends BaseSet {
    public boolean changed = false;

    public SelectionSet(Set set) {
        super(set);
    }
}
