/*
 * Holds one SerializerHolder, created with this holder and never reassigned.
 */
package dalvorix;

public final class KeyRegistryHolder {

	public final SerializerHolder registry;

	public KeyRegistryHolder()
	{
		registry = new SerializerHolder();
	}
}
