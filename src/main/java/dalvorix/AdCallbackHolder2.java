/*
 * Holds one AdCallback; the constructor's index argument is not stored.
 */
package dalvorix;

public final class AdCallbackHolder2 {
    public final AdCallback adCallback;

    public AdCallbackHolder2(AdCallback adCallback, int index) {
        this.adCallback = adCallback;
    }
}
