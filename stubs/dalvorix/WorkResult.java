package dalvorix;

/**
 * Stand-in for the worker result of androidx.work's WorkerWrapper (renamed library copy inside
 * BackgroundTask; no app job reaches it).
 */
public interface WorkResult {
}
