/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package dalvorix;

public interface EmptyMarker2 {
}
