/*
 * Immutable pair of an int index and any value. Two pairs are equal when their indexes match and
 * Preconditions2.areEqual accepts their values.
 */
package dalvorix;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is index * 31 plus the value's hash, with 0 used for a null value; for example,
        // index 2 with a null value hashes to 62.
        int result = this.index * 31;
        Object value = this.value;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IndexedValue)) {
            return false;
        }
        IndexedValue other = (IndexedValue) o;
        if (this.index != other.index) {
            return false;
        }
        if (!Preconditions2.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }
}
