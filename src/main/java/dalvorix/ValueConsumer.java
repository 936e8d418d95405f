package dalvorix;

/**
 * Takes a value (an insets update, a chosen vehicle id, ...).
 */
public interface ValueConsumer {
    void accept(Object value);
}
