package dalvorix;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Stand-in for the ads SDK's load failure exception (play-services-ads is not available).
 */
public final class AdLoadError extends Exception {
    public final int mode;
    public final zze error;

    public AdLoadError(final int mode, final zze error) {
        this.mode = mode;
        this.error = error;
    }
}
