/*
 * Callback interface that merges two values into one combined result.
 */
package dalvorix;

public interface Combiner extends BaseCallback {
    Object combine( Object first , Object second ) ;
}
