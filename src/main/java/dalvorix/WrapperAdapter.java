/*
 * Builder subclass that only passes the given message to MessageBuilderBase's constructor.
 */
package dalvorix;

public final class WrapperAdapter extends MessageBuilderBase {
    public WrapperAdapter(final GeneratedMessageBase message) {
        super(message);
    }
}
