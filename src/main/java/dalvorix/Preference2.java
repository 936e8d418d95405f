/*
 * Value object pairing a string key with an optional Long; equals and hashCode both use the two
 * fields.
 */
package dalvorix;

public final class Preference2 {
    public final String key;
    public final Long value;

    public Preference2(final String key, final Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Preference2)) {
            return false;
        } else {
            final Preference2 that = (Preference2)other;
            if (!Preconditions2.areEqual(this.key, that.key)) {
                return false;
            } else {
                return Preconditions2.areEqual(this.value, that.value);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal key and value always give equal hashes. A null value adds
        // 0 to the key's hash times 31.
        int result = this.key.hashCode() * 31;
        result += (this.value == null ? 0 : this.value.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // A missing value prints as null, for example Preference(key=k, value=null).
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}
