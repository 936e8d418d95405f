/*
 * A comparison chain whose outcome is already fixed. Every compare method ignores its arguments
 * and returns this same object, and result returns the max value given at construction. Chaining
 * more comparisons onto it therefore never changes the outcome.
 */
package dalvorix;

import java.util.Comparator;

public final class EmptyTreeNode extends CompareChain {
    public final int max;

    public EmptyTreeNode(int max) {
        this.max = max;
    }

    @Override
    public final CompareChain compare(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final CompareChain compareInts(int startInclusive, int endExclusive) {
        return this;
    }

    @Override
    public final CompareChain compareFalseFirst(boolean filterByIndex, boolean includeAll) {
        return this;
    }

    @Override
    public final CompareChain compareTrueFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final int result() {
        return max;
    }
}
