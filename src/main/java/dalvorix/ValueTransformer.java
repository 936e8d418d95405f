/*
 * Shaped like a Kotlin suspend function: value and Continuation in, Object out.
 */
package dalvorix;

public interface ValueTransformer {
    Object transform(Object value, kotlin.coroutines.Continuation env);
}
