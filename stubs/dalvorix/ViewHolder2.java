package dalvorix;

/**
 * Stand-in for Play Billing's holder of the purchase listener (the billing library is not in the
 * build); update stores the given pair, which the billing callback resets with (null, null).
 */
public final class ViewHolder2 {
    public Object listener;
    public Object extra;

    public void update(Object listener, Object extra) {
        this.listener = listener;
        this.extra = extra;
    }
}
