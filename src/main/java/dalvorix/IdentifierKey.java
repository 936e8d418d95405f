/*
 * A value key wrapping a single identifier string. Equality and hashing depend only on that
 * string, so keys built from equal strings are interchangeable in hash-based collections.
 */
package dalvorix;

import java.util.Arrays;

public final class IdentifierKey {
	public final String identifier;
	
	public IdentifierKey(String identifier) {
        this.identifier = identifier;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so no other type is ever equal to this key.
		if (obj.getClass().equals(IdentifierKey.class)) {
			final IdentifierKey other = (IdentifierKey) obj;
			return ((this.identifier == other.identifier) || this.identifier
					.equals(other.identifier));
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Hashing a one-element array gives 31 plus the string's hash, or 31 when the identifier
		// is null.
		return Arrays.hashCode(new Object[]{this.identifier});
	}

	@Override
	public final String toString() {
		return ObjectFormatter.DEFAULT.format(this, false);
	}
}
