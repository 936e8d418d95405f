package dalvorix;

/**
 * Stand-in for the Play Billing connection holder, which is not on a public Maven repository:
 * it holds the billing client and the holder of the purchase state, and connects to nothing.
 */
public final class ConfigHolder2 {
    public Object client;
    public Object holder;

}
