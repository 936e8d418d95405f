/*
 * Declares what a native ad object exposes across a Binder boundary: accessors for its text,
 * rating, price, images, media, video state and extras, plus calls to record an impression,
 * install callbacks and listeners, and destroy it. Being an IInterface, an implementation can hand
 * back an IBinder for cross-process calls.
 */
package dalvorix;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzed;

import java.util.List;

public interface AdBinderInterface extends IInterface {

    boolean getOverrideClickHandling();

    float getStarRating();

    zzed getAdResponseInfo();

    String getAdvertiser();

    String getCallToAction();

    String getHeadline();

    String getBody();

    /**
     * Returns a raw List, so callers cast each element themselves.
     */
    List getImages();

    AdVideoController getVideoController();

    String getStore();

    double getPrice();

    void recordImpression();

    RemoteInterface2 getMediaViewWrapper();

    AdMediaContent getMediaContent();

    RemoteInterface2 getCoverImageWrapper();

    boolean hasVideoContent();

    void setNativeAdCallbacks(RemoteInterface2 first, RemoteInterface2 second, RemoteInterface2 third);

    void setAppEventListener(RemoteInterface2 listener);

    float getMediaAspectRatio();

    void setOnPaidEventListener(RemoteInterface2 listener);

    void destroy();

    float getCurrentTime();

    String getIcon();

    RemoteInterface2 getAdChoicesWrapper();

    Bundle getExtras();
}
