/*
 * A final subclass of StationDefaultsBase that adds no members of its own.
 */
package dalvorix;

public final class FuelStationDefaults extends StationDefaultsBase {
}
