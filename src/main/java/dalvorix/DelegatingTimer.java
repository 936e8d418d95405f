/*
 * Clock source that reports the wrapped time source's timestamp field as its current time, passing
 * the seek map upward.
 */
package dalvorix;

public final class DelegatingTimer extends ClockSource {
    public final TimeSource source;

    public DelegatingTimer(TimeSource source, SeekMapSource masterSeekMap) {
        super(masterSeekMap);
        this.source = source;
    }

    @Override
    public final long currentTime() {
        return source.timestamp;
    }
}
