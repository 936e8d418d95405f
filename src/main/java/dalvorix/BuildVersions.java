/*
 * Records once, at class load, whether the device runs API level 28 or newer.
 */
package dalvorix;

import android.os.Build;

public abstract class BuildVersions {
    public static final boolean atLeastPie = Build.VERSION.SDK_INT >= 28;
}
