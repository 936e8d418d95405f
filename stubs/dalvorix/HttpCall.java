package dalvorix;

/**
 * Stand-in for okhttp's Call (see ConnectionAddress).
 */
public final class HttpCall {
}
