/*
 * A marker interface that extends BaseCallback and declares no members of its own.
 */
package dalvorix;

public interface Callbacks extends BaseCallback {
}
