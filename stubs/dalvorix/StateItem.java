package dalvorix;

/**
 * Stand-in for a key/value pair of androidx bundleOf (see StateController).
 */
public final class StateItem {
}
