/*
 * Reacts to a failed fetch by scheduling a retry task with a doubling delay while retries are
 * enabled and attempts remain, and always reports an HTTP runtime failure.
 */
package dalvorix;

public final class BackoffFunction implements ResultFunction {
   public final RetryingFetcher fetcher;
   public final int attempt;

   public BackoffFunction(RetryingFetcher fetcher, int attempt) {
      this.fetcher = fetcher;
      this.attempt = attempt;
   }

   @Override
   public final Object apply(Object result) {
      RetryingFetcher fetcher = this.fetcher;
      if (fetcher.retryEnabled) {
         int attempt = this.attempt;
         // With retryDelay 500, attempt 3 waits 500*8 = 4000.
         if (attempt < fetcher.maxRetries) {
            // retry with exponentially growing delay
            fetcher.scheduler.schedule(new IndexedTask(attempt, 13, fetcher), fetcher.retryDelay * (long)Math.pow(2.0, (double)attempt));
         }
      }

      return UpdateResult.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
   }
}
