/*
 * Empty interface with no members; types take part only by implementing it.
 */
package dalvorix;

public interface MarkerInterface {
}
