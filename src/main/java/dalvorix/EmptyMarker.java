/*
 * Declares an empty interface with no methods to implement.
 */
package dalvorix;

public interface EmptyMarker
{
}
