package dalvorix;

/**
 * Stand-in for okio's Timeout (okio is not on the class path): no deadline.
 */
public class Timeout {
}
