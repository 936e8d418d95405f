package dalvorix;

import java.util.Set;

/** Stand-in for the datatransport runtime's SchedulerConfig.ConfigValue (the library is not in the build). */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<DeviceState> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<DeviceState> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
