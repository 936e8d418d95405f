/*
 * Wraps a station id string with value equality. Equal strings give equal ids and hash codes, and
 * toString returns the string.
 */
package dalvorix;

public final class StationId {
    public final String value;

    public StationId(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StationId)) {
            return false;
        }
        // value must not be null; a null value throws NullPointerException here and in hashCode.
        return this.value.equals(((StationId) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
