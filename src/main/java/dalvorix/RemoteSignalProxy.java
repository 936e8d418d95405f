/*
 * Binder proxy for RemoteSignal: each call packs its arguments into a new parcel and transacts
 * code 2 for a signal, or code 3 carrying the text.
 */
package dalvorix;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteSignalProxy extends BaseBinderProxy implements RemoteSignal {
	public RemoteSignalProxy(IBinder remote, String remoteDesc) {
		super(remote, remoteDesc);
	}

	@Override
	public final void sendSignal() {
		Parcel p = obtainParcel();
		transact(p, 2);
	}

	@Override
	public final void sendText(String text) {
		Parcel p = obtainParcel();
		p.writeString(text);
		transact(p, 3);
	}

}
