package dalvorix;

import android.os.SystemClock;

public final class ElapsedClock extends ByteUtils {
    
    public final int clockType;
    
    /**
     * The type is fixed at construction.
     */
    public ElapsedClock(int type) {
        super();
        this.clockType = type;
    }
    
    // Type 0 reads the nanosecond clock; any other type scales elapsed milliseconds to nanoseconds.
    @Override
    public long now() {
        switch (clockType) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                // 1500 ms becomes 1,500,000,000 ns, still only millisecond precision.
                return SystemClock.elapsedRealtime() * (1000L * 1000L);
        }
    }
}
