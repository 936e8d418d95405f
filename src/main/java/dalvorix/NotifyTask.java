/*
 * Holds a package name, an id and an optional notification, and sends them to a remote service as
 * a one-way binder transaction with code 1. The parcel carries the interface token, the package,
 * the id, a null string, a presence flag and then the notification if there is one.
 */
package dalvorix;

import android.app.Notification;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotifyTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotifyTask(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }

    public final void notifyRemote(RemoteService remoteService) throws RemoteException {
        String packageName = this.packageName;
        int id = this.id;
        // The cast requires the service to be a ServiceProxy, whose remote binder carries the
        // call.
        ServiceProxy serviceProxy = (ServiceProxy) remoteService;
        // The parcel is recycled in finally, so it is released even when transact throws
        // RemoteException.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(RemoteService.DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            // This slot is always written as null, and toString likewise reports tag:null.
            parcel.writeString(null);
            Notification notification = this.notification;
            // The 1 or 0 flag goes before the notification so the reader knows whether one
            // follows.
            if (notification != null) {
                parcel.writeInt(1);
                notification.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // One-way call, no reply parcel
            serviceProxy.remote.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotifyTask[packageName:");
        sb.append(this.packageName);
        sb.append("");
        return FuelUtils2.appendAndBuild(this.id, ", tag:null]", sb);
    }
}
