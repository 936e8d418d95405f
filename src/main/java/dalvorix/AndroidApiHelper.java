package dalvorix;

import android.content.pm.PackageManager;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls of newer Android APIs, kept apart so older devices never load them.
 */
public final class AndroidApiHelper {
    private AndroidApiHelper() {
    }

    /** Asks for the SHA-256 checksum of a package's APK, signed by one of the certificates (API 31+). */
    public static void requestPackageChecksums(final PackageManager packageManager, final String packageName,
        final ArrayList certificates, final ChecksumCallback callback)
        throws PackageManager.NameNotFoundException, java.security.cert.CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, android.content.pm.Checksum.TYPE_WHOLE_SHA256,
            (List<Certificate>) certificates, callback);
    }

    /** A content-info builder for a clip (API 31+). */
    public static android.view.ContentInfo.Builder createContentInfoBuilder(final android.content.ClipData clip, final int source) {
        return new android.view.ContentInfo.Builder(clip, source);
    }

    public static void setExtras(final android.view.ContentInfo.Builder builder, final android.os.Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setLinkUri(final android.view.ContentInfo.Builder builder, final android.net.Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setFlags(final android.view.ContentInfo.Builder builder, final int flags) {
        builder.setFlags(flags);
    }
}
