/*
 * Runs one of two actions on the listener, chosen by the mode fixed at construction. Mode 0 calls
 * performAction directly. Any other mode calls performGatedAction, but only when both the
 * AD_ENABLED flag value and CONFIG.adsEnabled are true.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;

public final class ActionRunnable implements Runnable {
	public final int mode;
	public final ActionTarget listener;

	public ActionRunnable(ActionTarget listener, int mode) {
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			listener.performAction();
			break;
		default:
			BooleanFlag adEnabledFlag = AdIdCache.AD_ENABLED;
			if ((Boolean) zzbd.zzc().getValue(adEnabledFlag) && DrawableUtils.CONFIG.adsEnabled) {
				listener.performGatedAction();
			}
			break;
		}
	}
}
