/*
 * Immutable record of a stored event: its id, its transport context and the event itself, compared
 * by all three values.
 */
package dalvorix;

public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventRecord event;

    public PersistedEvent(final long id, final TransportContext transportContext, final EventRecord event) {
        this.id=id;
        this.transportContext=transportContext;
        this.event=event;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEvent) {
            final PersistedEvent persistedEvent = (PersistedEvent) o;
            // The context and event are dereferenced here, so both must be non-null.
            if (this.id == persistedEvent.id && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final long id = this.id;
        // 0xF4243 equals 1000003, the same multiplier. The id is folded to 32 bits as
        // Long.hashCode does, then each field is XORed in after a multiply. For id 1, the first
        // step gives 1000003 ^ 1 = 1000002.
        return ((0xF4243 ^ (int)(id ^ id >>> 32)) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
