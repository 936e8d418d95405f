/*
 * Interface that adds no members to BaseCallback.
 */
package dalvorix;

public interface TaskMarker extends BaseCallback {
}
