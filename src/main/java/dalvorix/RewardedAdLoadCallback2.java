/*
 * Relays rewarded-ad load results. Success hands the already created RewardedAd2 to the listener.
 * Failure passes the error text and the request's unit id to zzo.zzi, then forwards the error to
 * the LoadRequest. Show failures are ignored.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.Objects;

public final class RewardedAdLoadCallback2 extends RewardedLoadCallbackBase {
   public final AdLoadListener loadListener;
   public final RewardedAd2 rewardedAd;
   public final LoadRequest loader;

   @Override
   public final void onAdLoaded() {
      // Throws NullPointerException when the callback was built without a loader, before the
      // listener is called.
      Objects.requireNonNull(this.loader);
      RewardedAd2 ad = this.rewardedAd;
      this.loadListener.onLoaded(ad);
   }

   @Override
   public final void onAdFailedToLoad(zze error) {
      String message = error.zzb().toString();
      LoadRequest request = this.loader;
      String unitId = request.request.unitId;
      // String.valueOf turns a null into "null", four characters long. The capacity is only a
      // sizing hint: a 10-character message and a 20-character id reserve 81.
      int messageLength = String.valueOf(message).length();
      int unitIdLength = String.valueOf(unitId).length();
      zzo.zzi(new StringBuilder(messageLength + 51 + unitIdLength).append("Failed to load rewarded ad with error: ").append(message).append("").append(unitId).toString());
      request.onFailure(error);
   }

   @Override
   public final void onAdFailedToShow(int code) {
   }

   public RewardedAdLoadCallback2(LoadRequest loader, AdLoadListener loadListener, RewardedAd2 rewardedAd) {
      this.loadListener = loadListener;
      this.rewardedAd = rewardedAd;
      this.loader = loader;
   }
}
