/*
 * Client-side binder proxy for a mediation adapter listener. Each callback fills a parcel from
 * obtainParcel with its arguments and sends it through sendTransaction under a fixed transaction
 * code. The remote side decodes by that code and reads arguments in the order written, so both the
 * codes and the write order must match the other end.
 */
package dalvorix;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class RemoteAdListenerProxy extends RemoteProxy implements MediationAdapterListener {
   public RemoteAdListenerProxy(IBinder binder) {
      // The descriptor string names the remote interface this binder is expected to implement.
      super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
   }

   @Override
   public final void zze() {
      this.sendTransaction(this.obtainParcel(), 1);
   }

   @Override
   public final void zzf() {
      this.sendTransaction(this.obtainParcel(), 2);
   }

   @Override
   public final void onFailed(int code) {
      Parcel parcel = this.obtainParcel();
      // The int code is the only payload under code 3.
      parcel.writeInt(code);
      this.sendTransaction(parcel, 3);
   }

   @Override
   public final void zzh() {
      this.sendTransaction(this.obtainParcel(), 4);
   }

   @Override
   public final void zzi() {
      this.sendTransaction(this.obtainParcel(), 5);
   }

   @Override
   public final void zzj() {
      this.sendTransaction(this.obtainParcel(), 6);
   }

   @Override
   public final void zzk() {
      // Codes are not contiguous: this one is 8. Each method's code is fixed, not tied to its
      // position in the class.
      this.sendTransaction(this.obtainParcel(), 8);
   }

   @Override
   public final void onAppEvent(String name, String data) {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(name);
      parcel.writeString(data);
      this.sendTransaction(parcel, 9);
   }

   @Override
   public final void zzo() {
      this.sendTransaction(this.obtainParcel(), 13);
   }

   @Override
   public final void zzq() {
      this.sendTransaction(this.obtainParcel(), 15);
   }

   @Override
   public final void onReward(MediationReward reward) {
      Parcel parcel = this.obtainParcel();
      // The reward is written as a binder interface through writeInterface, not as parcelable
      // data.
      ParcelReader.writeInterface(parcel, reward);
      this.sendTransaction(parcel, 16);
   }

   @Override
   public final void zzz() {
      this.sendTransaction(this.obtainParcel(), 25);
   }

   @Override
   public final void onVideoStart() {
      this.sendTransaction(this.obtainParcel(), 20);
   }

   @Override
   public final void zzs(int value) {
      throw null;
   }

   @Override
   public final void zzv(String value) {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(value);
      this.sendTransaction(parcel, 21);
   }

   @Override
   public final void onFailedWithMessage(int code, String message) {
      Parcel parcel = this.obtainParcel();
      parcel.writeInt(code);
      parcel.writeString(message);
      this.sendTransaction(parcel, 22);
   }

   @Override
   public final void onErrorDetails(zze error) {
      Parcel parcel = this.obtainParcel();
      // Written with writeParcelable. This method uses code 24, while onLoadErrorDetails below
      // uses 23.
      ParcelReader.writeParcelable(parcel, error);
      this.sendTransaction(parcel, 24);
   }

   @Override
   public final void onLoadErrorDetails(zze error) {
      Parcel parcel = this.obtainParcel();
      ParcelReader.writeParcelable(parcel, error);
      this.sendTransaction(parcel, 23);
   }

   @Override
   public final void onCustomAdLoaded(MediationPayload payload) {
      throw null;
   }

   @Override
   public final void onCustomClick(MediationTemplate template, String name) {
      Parcel parcel = this.obtainParcel();
      // The template binder goes first, then the name string, under code 10.
      ParcelReader.writeInterface(parcel, template);
      parcel.writeString(name);
      this.sendTransaction(parcel, 10);
   }

   @Override
   public final void onImpression() {
      this.sendTransaction(this.obtainParcel(), 11);
   }

   @Override
   public final void onVideoPlay() {
      this.sendTransaction(this.obtainParcel(), 18);
   }
}
