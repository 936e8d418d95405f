/*
 * Declares the callbacks an ad consumer implements to hear about load results, error codes,
 * clicks, closes, changes between two ad frames, and playback and visibility events; it holds no
 * state.
 */
package dalvorix;

public interface AdEventListener2 {
    void onErrorCode(int errorCode);

    void onAdLoaded(LoadedAd ad);

    void onAdClicked(AdFailure error);

    void onAdClosed(AdFailure error);

    void onAdResult(int model, AdFrame from, AdFrame to);

    void onStarted();

    void onStopped();

    void onPaused();

    void onResumed();

    void onEnded();

    void onLoaded();

    void onClicked();

    void onOpened();

    void onClosed();

    void onShown();

    void onHidden();

    void onMuted();

    void onUnmuted();

    void onImpression();

    void onRefresh();

    void onReleased();
}
