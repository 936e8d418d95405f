/*
 * Value type wrapping an int array plus a count, where only the first count entries take part in
 * hashing, equality and the string form, so wrappers over arrays of different length can still be
 * equal.
 */
package dalvorix;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
    public final int[] maValues;
    public final int miCount;
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0], 0);

    /**
     * Stores the array reference as given; iCount must not exceed its length or the loops below
     * throw.
     */
    public ImmutableIntArray(int[] aValues, int iCount) {
        maValues = aValues;
        miCount = iCount;
    }

    @Override
    public final int hashCode() {
        int i;
        int c;

        i = 1;
        for (c = 0; c < miCount; c++) {
            // Same rolling formula as Arrays.hashCode: values {1, 2} give 31*1+1 = 32, then
            // 31*32+2 = 994.
            i = 31 * i + maValues[c];
        }

        return i;
    }

    @Override
    public final boolean equals(Object o) {
        ImmutableIntArray t;
        int c, v1, v2;
        int[] thisArr, thatArr;

        if (o == this) {
            return true;
        }
        if (!(o instanceof ImmutableIntArray)) {
            return false;
        }

        t = (ImmutableIntArray) o;
        if (t.miCount != miCount) {
            return false;
        }

        thisArr = maValues;
        thatArr = t.maValues;
        for (c = 0; c < miCount; c++) {
            java.util.Objects.checkIndex(c, miCount);
            v1 = thisArr[c];
            java.util.Objects.checkIndex(c, t.miCount);
            v2 = thatArr[c];
            if (v1 != v2) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final String toString() {
        int[] theValues;
        int l;
        int i;
        StringBuilder sb;

        l = miCount;
        if (l == 0) {
            return "[]";
        }

        // Capacity allows about five characters per value; values {7, 42} render as [7, 42].
        sb = new StringBuilder(l * 5);
        sb.append('[');
        theValues = maValues;
        sb.append(theValues[0]);

        for (i = 1; i < l; i++) {
            sb.append(", ");
            sb.append(theValues[i]);
        }

        sb.append(']');
        return sb.toString();
    }
}
