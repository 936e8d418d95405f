/*
 * An empty interface with no members, used only as a type.
 */
package dalvorix;

public interface Marker7 {
}
