package dalvorix;

/** Stand-in for androidx.datastore's Message.Update. */
public class UpdateMessage extends StoreMessage {
}
