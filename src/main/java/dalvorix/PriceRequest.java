package dalvorix;

/**
 * A known station: its id and place, enough to ask its provider for fresh prices.
 */
public interface PriceRequest {
    long getId();

    String getIdString();

    double getLatitude();

    double getLongitude();
}
