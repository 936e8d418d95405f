/*
 * Passes its source to ForwardingDataSourceBase and adds no behaviour of its own.
 */
package dalvorix;

public final class ContextWrapperAdapter extends ForwardingDataSourceBase {
    public ContextWrapperAdapter(WrappedSource source) {
        super(source);
    }
}
