/*
 * Wraps an ad request and a request id as a Parcelable. writeToParcel writes them under field ids
 * 2 and 3, inside one header block that beginHeader opens and endHeader closes.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzm;

public final class AdRequestParcelable extends BaseParcelable {
   public static final Parcelable.Creator<AdRequestParcelable> CREATOR = new ParcelCreator(20);
   public final zzm adRequest;
   public final String requestId;

   public AdRequestParcelable(zzm adRequest, String requestId) {
      this.adRequest = adRequest;
      this.requestId = requestId;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // endHeader needs the value returned here to close the block after both fields.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeParcelable(parcel, 2, this.adRequest, flags);
      ParcelWriter.writeString(parcel, 3, this.requestId);
      ParcelWriter.endHeader(parcel, header);
   }
}
