/*
 * Subclass of ForwardingDataSourceBase that only hands its GeneratedMessage to the base
 * constructor.
 */
package dalvorix;

public final class ClientSession extends ForwardingDataSourceBase {
    public ClientSession(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
