/*
 * Abstract Comparator base with two empty constructors; the int argument of the second is ignored.
 */
package dalvorix;

import java.util.Comparator;

public abstract class RowComparator implements Comparator {

    /**
     * the default (do-nothing) constructor
     */
    public RowComparator() {
    }

    public RowComparator(int i) {
    }
}
