/*
 * Signal source that returns a result future. It returns an immediate result with null content and
 * code 5 when the disabling flag is on for an enabled fetcher, when mode is 2, or when the source
 * id is not allowed. Otherwise it runs the default signal callable on the executor under a
 * timeout, with a fallback for any exception.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThrottledFetcher implements SignalSource {
    public final int mode;
    public final SignalContext source;
    public final boolean enabled;
    public final ListeningExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final int sourceId;

    public ThrottledFetcher(SignalContext source, boolean enabled, ListeningExecutor executor, ScheduledExecutorService scheduler, int sourceId, int mode) {
        this.source = source;
        this.enabled = enabled;
        this.executor = executor;
        this.scheduler = scheduler;
        this.sourceId = sourceId;
        this.mode = mode;
    }

    @Override
    public final int getType() {
        return 50;
    }

    @Override
    public final PendingResult fetch() {
        // The disabling flag short-circuits only when this fetcher was built with enabled true.
        if (((Boolean) zzbd.zzc().getFlag(AdFlags.SIGNAL_DISABLED)).booleanValue() && this.enabled) {
            return AesKeyUtils.immediateFuture(new SignalResult(null, 5));
        }
        if (this.mode != 2) {
            // Only sources listed in the comma-separated flag value are fetched
            if (!Arrays.asList(((String) zzbd.zzc().getFlag(AdFlags.ALLOWED_SOURCE_IDS)).split(",")).contains(String.valueOf(this.sourceId))) {
                return AesKeyUtils.immediateFuture(new SignalResult(null, 5));
            }
            ChainedFuture task = AesKeyUtils.submitAsync(SignalTasks.NONE, SignalCallables.DEFAULT, this.executor);
            // The timeout is read from the trustless token flag in milliseconds and enforced with
            // the scheduler.
            long longValue = ((Long) TrustlessTokenFlags.TRUSTLESS_TOKEN_TIMEOUT_MILLIS.readValue()).longValue();
            ScheduledExecutorService scheduledExecutorService = this.scheduler;
            // Any Exception from the task or the timeout is replaced by the FallbackFunction
            // result, which runs on the same executor.
            return AesKeyUtils.catching(AesKeyUtils.withTimeout(task, longValue, TimeUnit.MILLISECONDS, scheduledExecutorService), Exception.class, new FallbackFunction(7, this), this.executor);
        }
        return AesKeyUtils.immediateFuture(new SignalResult(null, 5));
    }
}
