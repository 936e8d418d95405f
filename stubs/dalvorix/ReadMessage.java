package dalvorix;

/** Stand-in for androidx.datastore's Message.Read: the state the reader last saw. */
public final class ReadMessage extends StoreMessage {
    public final StoreState lastState;

    public ReadMessage(StoreState lastState) {
        this.lastState = lastState;
    }
}
