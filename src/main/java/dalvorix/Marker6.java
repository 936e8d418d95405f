/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package dalvorix;

public interface Marker6 {
}
