package dalvorix;

/**
 * A station whose details (prices, hours, contacts) are fetched only when its page is shown.
 */
public interface Loadable {
    void loadDetails() throws Exception;
}
