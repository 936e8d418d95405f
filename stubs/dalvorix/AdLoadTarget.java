package dalvorix;

/**
 * Stand-in for the ads SDK's receiver of a finished load (the SDK is not in the build): gets the
 * loaded item or the failure.
 */
public interface AdLoadTarget {
    void handle(LoadedItem item);

    void fail(Throwable error);
}
