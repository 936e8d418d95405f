/*
 * Thin subclass that only passes its context holder to the parent wrapper.
 */
package dalvorix;

public final class ForwardingDataSource extends ContextWrapper2 {
    public ForwardingDataSource(ContextHolderBase contextHolderBase) {
        super(contextHolderBase);
    }
}
