package dalvorix;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Kind 1: receives the checksums of an app package and hands the first one, as hex text, to the
 * waiting value (null when there is none).
 */
public final class ChecksumCallback implements PackageManager.OnChecksumsReadyListener {
    public final int kind;
    public final PendingValue result;

    public ChecksumCallback(final int kind, final PendingValue result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void onChecksumsReady(final List<ApkChecksum> checksums) {
        if (checksums == null || checksums.isEmpty()) {
            result.set(null);
            return;
        }
        final byte[] value = checksums.get(0).getValue();
        final StringBuilder sb = new StringBuilder();
        for (final byte b : value)
            sb.append(XmlUtils.HEX_DIGITS[(b >> 4) & 0xF]).append(XmlUtils.HEX_DIGITS[b & 0xF]);
        result.set(sb.toString());
    }
}
