package dalvorix;

/** The desired location accuracy of a location supplier, from the least to the most precise. */
public enum LocationPriority
{
	/** Only locations other apps request (passive provider). */
	LOWEST,
	/** Coarse, city level accuracy (network provider). */
	CITY_LEVEL,
	/** About a city block (network provider). */
	BLOCK_LEVEL,
	/** The most precise location (GPS and network providers). */
	HIGHEST;

	/**
	 * Determine whether this priority is at least the given one.
	 * @param other the priority to compare with
	 * @return true if this priority is at least as high as {@code other}
	 */
	public boolean isAtLeast(final LocationPriority other)
	{
		return compareTo(other) >= 0;
	}
}
