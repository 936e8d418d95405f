/*
 * Holds one log tag, built by androidx.work Logger.tagWithPrefix and null-checked at class load.
 */
package dalvorix;

public abstract class BatteryChargeTracker {

	public static final String TAG;

	static {
		String tag = androidx.work.Logger.tagWithPrefix("BatteryChrgTracker");
		Preconditions2.checkNotNull("tagWithPrefix(...)", tag);
		TAG = tag;
	}
}
