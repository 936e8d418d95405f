package dalvorix;

/**
 * Stand-in for the media player's event dispatcher (the player library is not in the build): the
 * handler its events are posted to, null while there is none.
 */
public final class FormatHolder2 {
    public Object handler;
}
