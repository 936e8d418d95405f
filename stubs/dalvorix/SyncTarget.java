package dalvorix;

/**
 * Stand-in for a sync target posted by DispatchHolder (library branch).
 */
public class SyncTarget {
}
