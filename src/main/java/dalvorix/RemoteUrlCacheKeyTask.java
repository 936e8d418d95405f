/*
 * Sends a URL request or a cache-key request to a remote cache service once connected, and fails
 * the shared result with CacheError(1) whenever the remote path cannot be used.
 */
package dalvorix;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzt;

public final class RemoteUrlCacheKeyTask extends RemoteServiceTask {

	public String cacheKey;
	public int requestType;

	@Override
	public final void onConnectionFailed(final ViewWrapper viewWrapper) {
		zzo.zzd("Cannot connect to remote service, fallback to local instance.");
		final CacheError error = new CacheError(1);
		result.fail(error);
	}

	@Override
	public final void onConnected(final Bundle bundle) {
		// The lock and the handled flag send the request at most once, even if onConnected runs
		// again.
		synchronized(lock) {
			if(handled) {
				return;
			}
			handled = true;
			try {
				final int requestType = this.requestType;
				// requestType 2 sends request and 3 sends cacheKey; any other value fails at once.
				if(requestType == 2) {
					final RemoteCacheService service = (RemoteCacheService)client.getService();
					final CacheRequest request = this.request;
					final BooleanFlag flag = AdFlags.directCallbackEnabled;
					// The flag picks either a DirectResultCallback on result and request or a
					// TaskResultCallback on this task; the same choice is made for cache keys.
					service.requestUrl(request, ((boolean)zzbd.zzc().a(flag) ? new DirectResultCallback(result, this.request) : new TaskResultCallback(this)));
				} else if(requestType == 3) {
					final RemoteCacheService service = (RemoteCacheService)client.getService();
					final String cacheKey = this.cacheKey;
					final BooleanFlag flag = AdFlags.directCallbackEnabled;
					service.requestCacheKey(cacheKey, ((boolean)zzbd.zzc().a(flag) ? new DirectResultCallback(result, this.request) : new TaskResultCallback(this)));
				} else {
					result.fail(new CacheError(1));
				}
			} catch(final RemoteException | IllegalArgumentException ex) {
				result.fail(new CacheError(1));
			} catch(final Throwable t) {
				zzt.zzh().f("RemoteUrlAndCacheKeyClientTask.onConnected", t);
				result.fail(new CacheError(1));
			}
		}
	}
}
