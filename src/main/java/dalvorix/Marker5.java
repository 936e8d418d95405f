/*
 * Empty interface with no methods or constants; it serves only as a type.
 */
package dalvorix;

public interface Marker5 {}
