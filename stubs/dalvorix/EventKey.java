package dalvorix;

/**
 * Stand-in for the ads SDK's event bucket key (play-services-ads is not available): an id and an
 * event type, equal when both are.
 */
public final class EventKey {
    public final long id;
    public final int eventType;

    public EventKey(final long id, final int eventType) {
        this.id = id;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof EventKey)) {
            return false;
        }
        final EventKey other = (EventKey) o;
        return id == other.id && eventType == other.eventType;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + eventType;
    }
}
