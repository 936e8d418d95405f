/*
 * Passes a ProtoMessageBase to the ForwardingDataSourceBase constructor and adds nothing else.
 */
package dalvorix;

public final class WrappedProtoMessage
extends ForwardingDataSourceBase {
    public WrappedProtoMessage(ProtoMessageBase message) {
        super(message);
    }
}
