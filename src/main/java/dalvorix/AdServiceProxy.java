/*
 * A ProxyBase over an IBinder and a string, typed as RemoteAdService.
 */
package dalvorix;

import android.os.IBinder;

public final class AdServiceProxy extends ProxyBase implements RemoteAdService {

	public AdServiceProxy(final IBinder iBinder, final String s) {
		super(iBinder, s);
	}
}
