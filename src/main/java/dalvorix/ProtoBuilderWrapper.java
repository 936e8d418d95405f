/*
 * Hands the given message to the forwarding base class and adds nothing of its own.
 */
package dalvorix;

public final class ProtoBuilderWrapper extends ForwardingDataSourceBase {

    public ProtoBuilderWrapper(final ProtoMessage abuilder) {
        super(abuilder);
    }

}
