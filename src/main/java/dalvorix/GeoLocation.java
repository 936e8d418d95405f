package dalvorix;

/**
 * A saved (favorite) station: what is needed to ask its provider for fresh prices and to show
 * it. One line of text per entry ({@link #toLine()}/{@link #fromLine(String)}) lets the favorites
 * be kept in a plain file.
 */
public final class GeoLocation implements PriceRequest
{
	/** The data source (provider namespace) of the station. */
	public final String namespace;
	public final long id;
	/** The station's id as text. */
	public final String idString;
	public final String label;
	public final double latitude;
	public final double longitude;

	public GeoLocation(final ListHolder2 station)
	{
		this(station.getNamespace(), station.getId(), station.getIdString(), station.getLabel(), station.getLatitude(), station.getLongitude());
	}

	public GeoLocation(final String namespace, final long id, final String idString, final String label, final double latitude, final double longitude)
	{
		this.namespace = namespace == null ? "" : namespace;
		this.id = id;
		this.idString = idString == null ? Long.toString(id) : idString;
		this.label = label == null ? "" : label;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** @return the key of the favorites map: namespace followed by id */
	public String getKey()
	{
		return namespace.concat(idString);
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getLabel()
	{
		return label;
	}

	@Override
	public long getId()
	{
		return id;
	}

	@Override
	public String getIdString()
	{
		return idString;
	}

	@Override
	public double getLatitude()
	{
		return latitude;
	}

	@Override
	public double getLongitude()
	{
		return longitude;
	}

	/** @return the entry as one tab-separated line */
	public String toLine()
	{
		return escape(namespace) + '\t' + id + '\t' + escape(idString) + '\t' + escape(label) + '\t' + latitude + '\t' + longitude;
	}

	/**
	 * @param line a line written by {@link #toLine()}
	 * @return the entry, or null if the line is not one
	 */
	public static GeoLocation fromLine(final String line)
	{
		if (line == null) return null;
		final String[] parts = line.split("\t", -1);
		if (parts.length != 6) return null;
		try
		{
			return new GeoLocation(unescape(parts[0]), Long.parseLong(parts[1]), unescape(parts[2]), unescape(parts[3]),
				Double.parseDouble(parts[4]), Double.parseDouble(parts[5]));
		}
		catch (final NumberFormatException e)
		{
			return null;
		}
	}

	static String escape(final String s)
	{
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	static String unescape(final String s)
	{
		final StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length())
			{
				c = s.charAt(++i);
				if (c == 't') c = '\t';
				else if (c == 'n') c = '\n';
				else if (c == 'r') c = '\r';
			}
			b.append(c);
		}
		return b.toString();
	}

	@Override
	public String toString()
	{
		return label.isEmpty() ? getKey() : label;
	}
}
