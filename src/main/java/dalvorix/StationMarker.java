/*
 * Declares no members; implementing it only tags a type.
 */
package dalvorix;

public interface StationMarker {
}
