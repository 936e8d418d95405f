/*
 * An abstract class with no members, used only as a type.
 */
package dalvorix;

public abstract class BaseMarker {}
