package dalvorix;

import android.content.Context;

/**
 * Stand-in for the package checksum of a licence check (BackupTask's default mode, which nothing
 * starts). The check can't be had here: no checksum is computed and the answer is always null,
 * which the caller treats as "not verified".
 */
public final class ChecksumResult {
    private ChecksumResult() {
    }

    public static ChecksumResult compute(Context context, String packageName, String versionCode) {
        return null;
    }
}
