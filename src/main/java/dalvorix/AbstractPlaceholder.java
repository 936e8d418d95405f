/*
 * Empty abstract base class with no fields or methods of its own.
 */
package dalvorix;

public abstract class AbstractPlaceholder {
}
