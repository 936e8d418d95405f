/*
 * Immutable pair of two objects, either of which may be null, with value equality and a hash
 * combining both parts.
 */
package dalvorix;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(final Object first, final Object second) {
        this.first=first;
        this.second=second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 pair2 = (Pair2) o;
        return Objects.equals(pair2.first, this.first) && Objects.equals(pair2.second, this.second);
    }

    @Override
    public final int hashCode() {
        Object obj=this.first;
        int i=0;
        int firstHash=obj == null ? 0 : obj.hashCode();
        Object obj2=this.second;
        if (obj2 != null) {
            i=obj2.hashCode();
        }
        // XOR makes the hash ignore order and gives zero for equal halves: Pair2(a, b) and
        // Pair2(b, a) hash alike, and Pair2(x, x) hashes to 0.
        return firstHash ^ i;
    }

    @Override
    public final String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
