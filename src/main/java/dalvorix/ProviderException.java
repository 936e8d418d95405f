/*
 * Carries a price service's failure with a message naming the country and host; wrap builds one
 * around any other error and keeps that error as the cause.
 */
package dalvorix;

/**
 * A price service's failure, told with the country and the service's host.
 */
public final class ProviderException extends Exception {
    public ProviderException(final String message) {
        super(message);
    }

    public ProviderException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public static Throwable wrap(final int countryRes, final String host, final Throwable error) {
        // Already wrapped errors come back as they are, so the prefix never doubles.
        if (error instanceof ProviderException) {
            return error;
        }
        String country;
        try {
            country = AppContext.getInstance().getContext().getString(countryRes);
        } catch (Exception e) {
            // A failed lookup leaves the country empty.
            country = "";
        }
        final String reason = error == null ? "" : error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        return new ProviderException(country + " (" + host + "): " + reason, error);
    }
}
