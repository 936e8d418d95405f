/*
 * Semaphore constants: four separate SemaphoreToken markers, each built with the second argument
 * 1. It also holds two integers read at class load through StationSets.getIntProperty, from the
 * maxSpinCycles and segmentSize properties.
 */
package dalvorix;

public abstract class SemaphoreConfig {
    public static final SemaphoreToken BROKEN;
    public static final SemaphoreToken CANCELLED;
    public static final int MAX_SPIN_CYCLES;
    public static final SemaphoreToken PERMIT;
    public static final int SEGMENT_SIZE;
    public static final SemaphoreToken TAKEN;

    static {
        MAX_SPIN_CYCLES = StationSets.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        PERMIT = new SemaphoreToken("PERMIT", 1);
        TAKEN = new SemaphoreToken("TAKEN", 1);
        BROKEN = new SemaphoreToken("BROKEN", 1);
        CANCELLED = new SemaphoreToken("CANCELLED", 1);
        SEGMENT_SIZE = StationSets.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
