package dalvorix;

/**
 * Stand-in for androidx.work ListenableWorker.Result.Retry as copied into BackgroundTask.
 */
public final class RetryOutcome extends Outcome {
}
