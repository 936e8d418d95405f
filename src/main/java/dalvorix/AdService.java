/*
 * Declares an IInterface, so it can sit behind an Android binder, whose calls pass
 * RemoteInterface2 handles: setting up, destroying and pausing one ad, four list-plus-AdOptions
 * operations, error reporting, and a resolver returning a handle.
 */
package dalvorix;

import android.os.IInterface;

import java.util.List;

public interface AdService extends IInterface {
   void initializeAd(RemoteInterface2 wrapper, AdRequestParcel request, AdListenerParcel listener);

   void destroyAd(RemoteInterface2 wrapper);

   void loadAds(List items, RemoteInterface2 wrapper, AdOptions options);

   void showAds(List items, RemoteInterface2 wrapper, AdOptions options);

   void reportEvent(AdErrorParcel error);

   void pauseAd(RemoteInterface2 wrapper);

   void fetchAds(List items, RemoteInterface2 wrapper, AdOptions options);

   void refreshAds(List items, RemoteInterface2 wrapper, AdOptions options);

   RemoteInterface2 resolveAd(RemoteInterface2 first, RemoteInterface2 second, String name, RemoteInterface2 third);
}
