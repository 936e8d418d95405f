package dalvorix;

/**
 * A station found by a service lies in a country the service does not cover.
 */
public final class CountryException extends Exception {
    public CountryException(final String message) {
        super(message);
    }
}
