/*
 * Tracks a small integer state under one lock. setMbsState moves it from 1 to 2 or from 2 to 1 and
 * logs an event when a remote flag is on. State 3 expires back to 1 after a configured timeout,
 * and refreshState checks this lazily before every read and transition.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;

public final class ConsentStateManager {
    public final Clock timeSource;
    public final EventLoggerFactory eventLogger;
    public final Object lock = new Object();
    public volatile int state = 1;
    public volatile long lastChangeTime = 0;

    public ConsentStateManager(Clock clock, EventLoggerFactory eventLoggerFactory) {
        this.timeSource = clock;
        this.eventLogger = eventLoggerFactory;
    }

    public final void setMbsState(boolean z) {
        if (((Boolean) zzbd.zzc().get(AdIdCache.logMbsState)).booleanValue()) {
            PreferenceStore x = eventLogger.newEvent();
            x.put("action", "mbs_state");
            x.put("mbs_state", true != z ? "0" : "1");
            x.commit();
        }
        if (z) {
            // transition only acts when the current state equals its first argument, so this call
            // does nothing unless the state is 1.
            transition(1, 2);
        } else {
            transition(2, 1);
        }
    }

    public final boolean isEnabled() {
        boolean z;
        synchronized (lock) {
            // The state is refreshed under the same lock, so an expired state 3 reads as not
            // enabled.
            refreshState();
            z = state == 3;
        }
        return z;
    }

    /** Falls back to state 1 once state 3 has lasted longer than the configured timeout. */
    public final void refreshState() {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            if (state == 3) {
                // For example, with lastChangeTime 1000 and a timeout of 500, any check at 1500 or
                // later resets the state to 1.
                if (lastChangeTime + ((Long) zzbd.zzc().get(AdIdCache.mbsStateTimeout)).longValue() <= currentTimeMillis) {
                    state = 1;
                }
            }
        }
    }

    /**
     * Works as a compare-and-set, and entering state 3 records the time that the timeout is
     * measured from.
     */
    public final void transition(int i, int i2) {
        // The refresh comes first so that a timed-out state 3 is treated as 1 before it is
        // compared with i.
        refreshState();
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            if (state == i) {
                state = i2;
                if (state == 3) {
                    lastChangeTime = currentTimeMillis;
                }
            }
        }
    }
}
