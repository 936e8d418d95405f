/*
 * Concrete ForwardingDataSourceBase that only hands its message definition to the parent
 * constructor.
 */
package dalvorix;

public final class ChildScrollAdapter
        extends ForwardingDataSourceBase {
    public ChildScrollAdapter(final MessageDefinition messageDefinition) {
        super(messageDefinition);
    }
}
