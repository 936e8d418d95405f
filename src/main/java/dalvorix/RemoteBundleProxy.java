/*
 * Client-side binder proxy that packs arguments into a parcel, sends it with a fixed transaction
 * code through transact, and reads back an int or a Bundle. The write order in each method is the
 * wire format the remote side reads, so reordering, adding or dropping a write breaks the call.
 * Each reply parcel is recycled once its value is read.
 */
package dalvorix;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBundleProxy extends RemoteProxyBase implements BinderInterface {
   public RemoteBundleProxy(IBinder binder, String descriptor, int mode) {
      super(binder, descriptor, mode);
   }

   /**
    * A bundle is preceded by 1, the usual marker for a present parcelable, and is written with
    * writeToParcel directly, so a null bundle throws NullPointerException here.
    */
   public final int sendBundleInt(int value, String first, String second, Bundle bundle) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(value);
      data.writeString(first);
      data.writeString(second);
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
      Parcel reply = this.transact(data, 10);
      // The only method whose reply is a plain int rather than a Bundle.
      int result = reply.readInt();
      reply.recycle();
      return result;
   }

   public final Bundle exchangeBundle(String first, Bundle bundle, String second) throws RemoteException {
      Parcel data = this.obtainParcel();
      // The leading int is fixed at 9 instead of coming from a parameter, and second is written
      // before bundle although the parameters list bundle first.
      data.writeInt(9);
      data.writeString(first);
      data.writeString(second);
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
      // Same layout as queryBundle; only the code differs, 902 here and 12 there.
      Parcel reply = this.transact(data, 902);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }

   public final Bundle queryBundle(String first, Bundle bundle, String second) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(9);
      data.writeString(first);
      data.writeString(second);
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
      Parcel reply = this.transact(data, 12);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }

   public final Bundle queryStrings(String first, String second, String third) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(3);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      // Apart from the code, 3 here and 4 there, the trailing null string is the only difference
      // from fetchBundle.
      data.writeString(null);
      Parcel reply = this.transact(data, 3);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }

   public final Bundle submitBundle(int value, String first, String second, String third, Bundle bundle) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(value);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      // A null string sits between third and the bundle; submitBundleWithId omits it and uses code
      // 11 instead of 8.
      data.writeString(null);
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
      Parcel reply = this.transact(data, 8);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }

   public final Bundle fetchBundle(String first, String second, String third) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(3);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      Parcel reply = this.transact(data, 4);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }

   public final Bundle submitBundleWithId(int value, String first, String second, String third, Bundle bundle) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(value);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
      Parcel reply = this.transact(data, 11);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }

   public final Bundle submitTwoBundles(int value, String first, String second, Bundle bundle, Bundle extraBundle) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(value);
      data.writeString(first);
      data.writeString(second);
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
      // Each of the two bundles gets its own presence marker.
      data.writeInt(1);
      extraBundle.writeToParcel(data, 0);
      Parcel reply = this.transact(data, 901);
      Bundle result = (Bundle)ParcelHelper.readValue(reply);
      reply.recycle();
      return result;
   }
}
