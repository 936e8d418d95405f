package com.google.android.gms.ads.internal.util.client;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Mobile Ads SDK's background executor (no ads SDK in this build): tasks
 * given to it are not run.
 */
public final class zzb {
    public static final Executor zzb = new Executor() {
        @Override
        public void execute(final Runnable command) {
        }
    };

    private zzb() {
    }
}
