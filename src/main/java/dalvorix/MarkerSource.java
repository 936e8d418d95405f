/*
 * Marker interface that adds no members to MarkerBase and only narrows the type.
 */
package dalvorix;

public interface MarkerSource extends MarkerBase {}
