/*
 * Holds two int lookup tables filled once at class load: tileCountMap is sized from
 * CoreUtils.valuesFor(6) and entryTypeSwitchMap from EntryType.values(), with each filled slot
 * holding its own index. A NoSuchFieldError in any single store is swallowed, so the remaining
 * slots still load.
 */
package dalvorix;

public abstract class EnumSwitchMapHolder
{
	public static final int[] tileCountMap = new int[CoreUtils.valuesFor(6).length];
	public static final int[] entryTypeSwitchMap;

	static
	{
		try { tileCountMap[1] = 1; }
		catch (final NoSuchFieldError e) {}
		try { tileCountMap[2] = 2; }
		catch (final NoSuchFieldError e) {}
		entryTypeSwitchMap = new int[EntryType.values().length];
		try { entryTypeSwitchMap[1] = 1; }
		catch (final NoSuchFieldError e) {}
		try { entryTypeSwitchMap[2] = 2; }
		catch (final NoSuchFieldError e) {}
		try { entryTypeSwitchMap[3] = 3; }
		catch (final NoSuchFieldError e) {}
		try { entryTypeSwitchMap[4] = 4; }
		catch (final NoSuchFieldError e) {}
	}
}
