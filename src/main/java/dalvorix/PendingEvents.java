package dalvorix;

/**
 * The update flags (see UpdateFlags), under the name the charging list uses.
 */
public final class PendingEvents extends UpdateFlags {
    private PendingEvents() {
    }
}
