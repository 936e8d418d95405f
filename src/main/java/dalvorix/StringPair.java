package dalvorix;

import java.util.Arrays;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair (final String first, final String second) {
	this.first = first;
	this.second = second;
    }

    @Override public final boolean equals (final Object o) {
	if (o == this) return true;
	if (o == null) return false;
	if (!o.getClass().equals(StringPair.class)) return false;
	final StringPair other = StringPair.class.cast(o);

	final String otherFirst = other.first;
	// References are compared first so two null fields count as equal; a null here against a
	// non-null value fails without calling equals, e.g. (null,"a") equals (null,"a") but not
	// ("x","a").
	if (first != otherFirst && 
	    (first == null || !first.equals(otherFirst))) return false;

	final String otherSecond = other.second;
	if (second != otherSecond && 
	    (second == null || !second.equals(otherSecond))) return false;

	return true;
    }

    @Override public final int hashCode () {
	// Hashes both fields in order and accepts nulls, matching equals, so ("a","b") and ("b","a")
	// are distinct pairs.
	return Arrays.hashCode(new Object[] { first, second });
    }

    @Override public final String toString () {
	return ToStringSupport.DEFAULT.describe(this, false);
    }

}
