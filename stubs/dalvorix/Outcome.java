package dalvorix;

/**
 * Stand-in for androidx.work ListenableWorker.Result as copied into BackgroundTask (no app job
 * reaches it).
 */
public class Outcome {
}
