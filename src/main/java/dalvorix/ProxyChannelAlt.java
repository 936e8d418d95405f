/*
 * Same shape as ProxyChannel: it only forwards its ContextHolderBase to ContextWrapper2.
 */
package dalvorix;

public final class ProxyChannelAlt extends ContextWrapper2 {
    public ProxyChannelAlt(ContextHolderBase contextHolderBase) {
        super(contextHolderBase);
    }
}
