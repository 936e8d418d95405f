/*
 * Marker interface that adds no methods to BaseCallback.
 */
package dalvorix;

public interface ConstraintListener extends BaseCallback {
}
