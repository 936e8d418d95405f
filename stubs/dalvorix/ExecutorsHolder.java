package dalvorix;

/**
 * Stand-in for Google Play services' executors (see PendingResult).
 */
public final class ExecutorsHolder {
    public static final ThreadPool executor = new ThreadPool();

    private ExecutorsHolder() {
    }
}
