/*
 * Connects to a remote service and reports the outcome to an ExpenseAddAction listener. On
 * connection, under the inherited lock, it initializes the service with the AFMA version and
 * notifies success. A connection failure or suspension is passed on as a RemoteException through
 * notifyFailed.
 */
package dalvorix;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class ServiceConnector extends BaseServiceConnector {
   public final Context context;
   public final VersionInfoParcel versionInfo;
   public final ExpenseAddAction listener;

   public ServiceConnector(Context context, VersionInfoParcel versionInfo, ExpenseAddAction listener) {
      this.context = context;
      this.versionInfo = versionInfo;
      this.listener = listener;
   }

   @Override
   public final void onConnected(Bundle bundle) {
      synchronized (lock) {
         // connected is set before the service is called, so a later onConnected does nothing even
         // when this attempt failed.
         if (connected) return;
         connected = true;
         try {
            ServiceInterface service = (ServiceInterface) connection.getService();
            int version = versionInfo.afmaVersion;
            service.initialize(version);
            listener.notifyConnected();
         } catch (RemoteException t) {
            listener.notifyFailed(t);
         }
      }
   }

   @Override
   public final void onConnectionFailed(ViewWrapper result) {
      // The base class handles the failure before the listener is told, with the error code
      // included in the message.
      super.onConnectionFailed(result);
      listener.notifyFailed(new RemoteException("Connection failed: " + result.errorCode));
   }

   @Override
   public final void onConnectionSuspended(int reason) {
      zzo.zzd("Cannot connect to remote service, fallback to local instance.");
      // The prefix "Connection suspended with cause: " is 33 characters long, so cause 1 sizes the
      // builder at 34.
      int capacity = String.valueOf(reason).length() + 33;
      String message = ProtoUtil.appendInt(reason, "Connection suspended with cause: ", new StringBuilder(capacity));
      listener.notifyFailed(new RemoteException(message));
   }
}
