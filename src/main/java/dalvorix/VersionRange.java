/*
 * Holds two non-null strings and two ints, and orders instances by major, then by minor; the
 * strings play no part in the order. For example, (3,5) compared with (3,2) gives 3. compareTo
 * casts its argument, so any other type throws ClassCastException.
 */
package dalvorix;

public final class VersionRange implements Comparable
{
	public final int major;
	public final int minor;
	public final String from;
	public final String to;
	
	public VersionRange(final String from, final int major, final String to, final int minor)
	{
		Preconditions2.checkNotNull("from", from);
		Preconditions2.checkNotNull("to", to);
		this.major = major;
		this.minor = minor;
		this.from = from;
		this.to = to;
	}
	
	@Override
	public final int compareTo(final Object other)
	{
		final VersionRange versionRange = (VersionRange)other;
		Preconditions2.checkNotNull("other", versionRange);
		final int diff = this.major - versionRange.major;
		if (diff == 0) return this.minor - versionRange.minor;
		return diff;
	}
}
