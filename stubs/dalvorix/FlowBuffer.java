package dalvorix;

/**
 * Stand-in for okio's Buffer (okio is not on the class path): the type only.
 */
public class FlowBuffer {
}
