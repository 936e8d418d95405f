/*
 * Timed item pairing a microsecond timestamp with a flow buffer payload; it never carries extras.
 */
package dalvorix;

public final class TimedPayload extends TimedItem {
    public final long timeUs;
    public final FlowBuffer payload;

    public TimedPayload(long timeUs, FlowBuffer payload) {
        this.timeUs = timeUs;
        this.payload = payload;
    }

    @Override
    public final long getTimeUs() {
        return this.timeUs;
    }

    @Override
    public final ExtraData getExtras() {
        // This item type has no extra data.
        return null;
    }

    @Override
    public final DataBuffer getPayload() {
        return this.payload;
    }
}
