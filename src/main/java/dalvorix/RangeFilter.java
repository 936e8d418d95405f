/*
 * Pair predicate that pops back-stack state from its owner at a fixed index with flag 1. For a
 * negative index it first tries the primary navigation fragment's child manager and returns false
 * if that popped anything.
 */
package dalvorix;

import java.util.ArrayList;

public final class RangeFilter implements PairPredicate {

    public final BackStackManager owner;
    public final int index;

    public RangeFilter(BackStackManager owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean matches(ArrayList o1, ArrayList o2) {
        final NavigationFragment primary = owner.primaryNavigation;
        if (primary != null && index < 0) {
            if (primary.getChildManager().popImmediate(-1, 0)) {
                return false;
            }
        }
        return owner.popBackStackState(o1, o2, index, 1);
    }
}
