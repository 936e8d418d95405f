package dalvorix;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

/**
 * Stand-in for androidx.multidex.MultiDex (not on the class path). Every VM this build runs on
 * (API 21+, Robolectric) loads secondary dex files itself, so nothing is ever installed.
 */
public final class MultiDexHelper {
    public static final HashSet installedApks = new HashSet();
    public static final boolean vmSupportsMultiDex = true;

    private MultiDexHelper() {
    }

    public static void doInstallation(final Context context, final File sourceApk, final File dataDir) {
    }
}
