package dalvorix;

import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for the counters of androidx ProcessLifecycleOwner (kept private there) that the
 * delayed pause/stop dispatch of DeferredAction kind 0 reads. The app uses the real
 * ProcessLifecycleOwner; nothing posts kind 0.
 */
public final class ProcessLifecycleState {
    public final LifecycleRegistry registry;
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;

    public ProcessLifecycleState(final LifecycleRegistry registry) {
        this.registry = registry;
    }
}
