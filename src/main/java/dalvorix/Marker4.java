/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package dalvorix;

public interface Marker4 {
}
