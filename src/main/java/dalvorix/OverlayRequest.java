/*
 * Subclass of ContextWrapper2 that adds no behavior and only passes its base through.
 */
package dalvorix;

public final class OverlayRequest extends ContextWrapper2 {

    public OverlayRequest(ContextHolderBase base) {
        super(base);
    }
}
