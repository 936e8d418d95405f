/*
 * Client-side binder proxy for the app-open ad interface. Each method writes its arguments into a
 * parcel from obtainParcel, in the order the remote side reads them, and sends it under a fixed
 * transaction code. One-way setters go through transact. Getters go through transactForResult,
 * read one value from the reply and recycle that reply themselves.
 */
package dalvorix;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzdt;
import com.google.android.gms.ads.internal.client.zzdz;
import com.google.android.gms.ads.internal.client.zzea;

public final class AppOpenAdProxy extends ProxyBase implements AppOpenAdInterface {
   public AppOpenAdProxy(IBinder impl) {
      super(impl, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
   }

   @Override
   public final void load(RemoteInterface2 adUnitIds, AdCallback callback) {
      Parcel p = this.obtainParcel();
      // Unit ids are written before the callback, and the receiving side reads them in this same
      // order.
      ParcelReader.write(p, adUnitIds);
      ParcelReader.write(p, callback);
      this.transact(p, 4);
   }

   @Override
   public final void setRequest(zzdt options) {
      Parcel p = this.obtainParcel();
      ParcelReader.write(p, options);
      this.transact(p, 7);
   }

   @Override
   public final zzea getResponseInfo() {
      Parcel p = this.transactForResult(this.obtainParcel(), 5);
      // The reply holds a binder, which is wrapped as a response-info interface before the reply
      // parcel is recycled.
      zzea ps = zzdz.zzb(p.readStrongBinder());
      p.recycle();
      return ps;
   }

   @Override
   public final void setImmersiveMode(boolean immersive) {
      Parcel p = this.obtainParcel();
      ClassLoader ps = ParcelReader.classLoader;
      p.writeInt(immersive ? 1 : 0);
      this.transact(p, 6);
   }

   @Override
   public final String getMediationAdapterClassName() {
      Parcel p = this.transactForResult(this.obtainParcel(), 8);
      String ps = p.readString();
      p.recycle();
      return ps;
   }

   @Override
   public final long getAdTimeout() {
      Parcel p = this.transactForResult(this.obtainParcel(), 9);
      long ps = p.readLong();
      p.recycle();
      return ps;
   }

   @Override
   public final void setTimeoutMillis(long timeoutMillis) {
      Parcel p = this.obtainParcel();
      p.writeLong(timeoutMillis);
      this.transact(p, 10);
   }
}
