/*
 * Holds the WorkManager log tag for BatteryNotLowTracker, computed and null-checked once.
 */
package dalvorix;

public abstract class LogTags {
	public static final String TAG;
	static {
		String strTagWithPrefix = androidx.work.Logger.tagWithPrefix( "BatteryNotLowTracker" );
		Preconditions2.checkNotNull( "tagWithPrefix(...)", strTagWithPrefix );
		TAG = strTagWithPrefix;
	}
}
