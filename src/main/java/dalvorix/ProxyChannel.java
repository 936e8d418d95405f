/*
 * A final ContextWrapper2 subclass whose only member passes its ContextHolderBase to the
 * superclass.
 */
package dalvorix;

public final class ProxyChannel extends ContextWrapper2 {
    public ProxyChannel(ContextHolderBase contextHolderBase) {
        super(contextHolderBase);
    }
}
