/*
 * Marker interface that adds nothing to EventHandlerBase and only narrows the type.
 */
package dalvorix;

public interface AdEventHandler extends EventHandlerBase {
}
