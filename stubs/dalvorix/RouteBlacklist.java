package dalvorix;

/**
 * Stand-in for okhttp's RouteDatabase (see ConnectionAddress): no route is ever marked failed.
 */
public final class RouteBlacklist {
}
