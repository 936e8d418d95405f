/*
 * Wraps a LiteMessageBase by handing it to ForwardingDataSourceBase, with no behaviour of its own.
 */
package dalvorix;

public final class MessageWrapper2 extends ForwardingDataSourceBase {
    public MessageWrapper2(LiteMessageBase liteMessageBase) {
        super(liteMessageBase);
    }
}
