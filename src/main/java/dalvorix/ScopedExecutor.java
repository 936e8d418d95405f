/*
 * An AutoCloseable whose single call takes a flag, a Combiner and a Kotlin Continuation.
 */
package dalvorix;

public interface ScopedExecutor extends AutoCloseable {
   Object execute(boolean flag, Combiner combiner, kotlin.coroutines.Continuation continuation);
}
