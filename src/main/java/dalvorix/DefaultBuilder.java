/*
 * Thin subclass that passes its jo5 argument unchanged to ForwardingDataSourceBase.
 */
package dalvorix;

public final class DefaultBuilder extends ForwardingDataSourceBase {
    public DefaultBuilder(jo5 message) {
        super(message);
    }
}
