/*
 * Declares a final class with no members, so it holds no behavior.
 */
package dalvorix;

public final class EmptyUtils {
}
