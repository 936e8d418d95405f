package dalvorix;

import android.content.Context;
import android.os.Build;

/**
 * Whether files are accessed through the storage access framework (API 19 and later).
 */
public final class StoragePermissions {
    private StoragePermissions() {
    }

    public static boolean hasAccess(Context context) {
        return Build.VERSION.SDK_INT >= 19;
    }
}
