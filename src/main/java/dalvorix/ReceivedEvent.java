package dalvorix;

/**
 * An event for an EventReceiver: its name and payload.
 */
public class ReceivedEvent {
    public final String name;
    public final Object payload;

    public ReceivedEvent(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
