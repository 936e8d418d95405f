package dalvorix;

/**
 * Receives events handed over on another thread.
 */
public interface EventReceiver {
    void handle(ReceivedEvent event);
}
