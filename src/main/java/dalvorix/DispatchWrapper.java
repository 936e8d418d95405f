package dalvorix;

/**
 * Hands requests on to its target (a DispatchHolder).
 */
public class DispatchWrapper {
    public final Object target;

    public DispatchWrapper(Object target) {
        this.target = target;
    }
}
