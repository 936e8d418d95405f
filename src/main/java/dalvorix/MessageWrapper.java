/*
 * Wraps a ProtoMessageBase by passing it to ForwardingDataSourceBase's constructor and adds
 * nothing else.
 */
package dalvorix;

public final class MessageWrapper extends ForwardingDataSourceBase {
    public MessageWrapper(ProtoMessageBase msg) {
        super(msg);
    }
}
