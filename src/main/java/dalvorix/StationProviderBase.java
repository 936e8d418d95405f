/*
 * Abstract subclass of ProviderBase that adds no members of its own.
 */
package dalvorix;

public abstract class StationProviderBase extends ProviderBase {
}
