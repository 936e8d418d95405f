package dalvorix;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetailsResponseListener.
 */
public interface ResultReceiver {
    void onProductDetailsResponse(int responseCode, List productDetails);
}
