/*
 * Marker interface that extends BaseCallback and adds no methods.
 */
package dalvorix;

public interface BaseListener extends BaseCallback {
}
