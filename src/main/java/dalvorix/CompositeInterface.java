/*
 * Combines StateListener, ValueSource and ValueTransformer into one type, adding nothing.
 */
package dalvorix;

public interface CompositeInterface extends StateListener, ValueSource, ValueTransformer {
}
