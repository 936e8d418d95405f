/*
 * Measures time between markStart and markEnd using SystemClock.elapsedRealtime. The start is
 * stored in the store's startTimes under key, and markEnd removes it and records the difference in
 * durations under the request's requestId.
 */
package dalvorix;

import android.os.SystemClock;

public final class TimingTracker implements LoadStartListener, LoadEndListener {
    public final TimeSource tracker;
    public final TimingStore store;
    public final AdRequestInfo request;
    public final String key;

    public TimingTracker(TimeSource tracker, TimingStore signalStore, AdRequestInfo request, String key) {
        this.tracker = tracker;
        this.store = signalStore;
        this.request = request;
        this.key = key;
    }

    @Override
    public final void markStart() {
        ((AdHelper) this.tracker).getClass();
        // elapsedRealtime counts from boot, so changes to the wall clock do not affect the
        // measured duration.
        Long elapsedRealtime = SystemClock.elapsedRealtime();
        (this.store).startTimes.put(this.key, elapsedRealtime);
    }

    @Override
    public final void markEnd() {
        AdHelper clock = (AdHelper) this.tracker;
        clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String requestId = this.request.requestId;
        TimingStore signalStore = this.store;
        Long l = (Long) signalStore.startTimes.get(this.key);
        // An end without a matching start records nothing.
        if (l == null) {
            return;
        }
        (signalStore).startTimes.remove(this.key);
        (this.store).durations.put(requestId, Long.valueOf(elapsedRealtime-l));
    }
}
