package dalvorix;

/**
 * Stand-in for the output side of an HTTP transport (library branch of DispatchHolder).
 */
public interface Sink {
}
