package dalvorix;

/** Small helper creating string builders. */
public final class StringBuilders
{
	private StringBuilders()
	{
	}

	public static StringBuilder create(final String start)
	{
		return new StringBuilder(start);
	}
}
