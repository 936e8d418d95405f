package dalvorix;

/**
 * Marker subtype of MarkerBase that adds no members of its own.
 */
public interface SourceMarker extends MarkerBase {
}
