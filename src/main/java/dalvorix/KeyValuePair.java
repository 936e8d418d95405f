/*
 * Immutable pair of strings whose hashes are cached at construction. Pairs order by key, then
 * value, with non-null strings sorting before null. Equality and hashing both treat null as a
 * distinct value that hashes to 0.
 */
package dalvorix;

import java.io.Serializable;

public final class KeyValuePair implements Comparable, Serializable {

	public final String key;
	public final String value;

	public final int keyHash;
	public final int valueHash;

	public KeyValuePair(String line) {
		// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c". A line with no '='
		// makes substring(0, -1) throw StringIndexOutOfBoundsException.
		this(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
	}

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.keyHash = key == null ? 0 : key.hashCode();
		this.value = value;
		this.valueHash = value == null ? 0 : value.hashCode();
	}

	public final int compareKeyAndValue(final KeyValuePair o) {
		int result = 0;
		// A non-null key sorts before a null one. When both keys are null, the values decide.
		if (key != null && o.key != null) {
			result = key.compareTo(o.key);
			if (result != 0) {
				return result;
			}
		} else if (key != null) {
			return -1;
		} else if (o.key != null) {
			return 1;
		}

		if (value != null && o.value != null) {
			return value.compareTo(o.value);
		} else if (value != null) {
			return -1;
		} else if (o.value != null) {
			return 1;
		}

		// Reached only when both keys and both values are null, or keys are equal and both values
		// null; the result is 0.
		return result;
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof KeyValuePair)) {
			return false;
		}
		final KeyValuePair kvp = (KeyValuePair) other;
		final String theirValue = kvp.value;
		final String theirKey = kvp.key;
		if (key == null) {
			if (theirKey != null) {
				return false;
			}
		} else if (!key.equals(theirKey)) {
			return false;
		}
		if (value == null) {
			if (theirValue != null) {
				return false;
			}
		} else if (!value.equals(theirValue)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the cached hashes, with null counted as 0. For example, key hash 1 and value hash 2
		// give (31 + 1) * 31 + 2 = 994.
		result = prime * result + keyHash;
		result = prime * result + valueHash;
		return result;
	}

	@Override
	public final String toString() {
		return "key=" + key + ", value=" + value;
	}

	@Override
	public final int compareTo(final Object o) {
		// The cast throws ClassCastException for anything that is not a KeyValuePair.
		return compareKeyAndValue((KeyValuePair) o);
	}
}
