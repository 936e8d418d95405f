/*
 * Stateless MarkerType implementation with no members of its own.
 */
package dalvorix;

public final class NoOpMarker implements MarkerType {}
