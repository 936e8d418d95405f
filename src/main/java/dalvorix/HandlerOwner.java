package dalvorix;

/**
 * An owner of value handlers (see MultiFunctionHandler).
 */
public interface HandlerOwner {
}
