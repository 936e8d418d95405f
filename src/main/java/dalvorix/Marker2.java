/*
 * Empty marker interface with no methods, implemented here by EventDispatcher3.
 */
package dalvorix;

public interface Marker2 {
}
