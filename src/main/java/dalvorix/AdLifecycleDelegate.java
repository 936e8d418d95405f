/*
 * Forwards resume, pause and destroy callbacks to one of two targets chosen by kind. When kind is
 * 0 the target is cast to MediationAdapterHolder and its adapter gets the call. Any other kind
 * casts it to AdWebView. Any Throwable from the adapter calls is wrapped in AdLoadException and
 * logged rather than rethrown, so the callback returns normally. A null web view is simply
 * skipped.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdLifecycleDelegate implements AdLifecycleListener {
    /**
     * Branch selector: 0 routes every callback to the mediation adapter, and any other value
     * routes it to the web view.
     */
    public final int kind;
    /**
     * Must match the type implied by kind, or the cast in each callback throws ClassCastException,
     * which the adapter branch does not catch.
     */
    public final Object target;

    public AdLifecycleDelegate(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onResume(Context context) {
        switch (this.kind) {
            case 0 -> {
                Object lock = this.target;
                try {
                    MediationAdapterHolder holder = (MediationAdapterHolder) lock;
                    MediationAdapter j;
                    try {
                        // A null holder or adapter throws NullPointerException here, which the
                        // Throwable catch turns into a logged failure.
                        j = holder.adapter;
                        j.resume();
                    } catch (Throwable e) {
                        throw new AdLoadException(e);
                    }
                    // The context is attached only after resume succeeded. A null context skips
                    // the attachment, but the adapter has still been resumed.
                    if (context != null) {
                        try {
                            // The context is passed wrapped in an ObjectHolder rather than as a
                            // raw Context.
                            j.attachContext(new ObjectHolder(context));
                        } catch (Throwable e) {
                            throw new AdLoadException(e);
                        }
                    }
                } catch (AdLoadException e2) {
                    // Logging instead of rethrowing keeps one failing adapter from breaking the
                    // host's lifecycle handling.
                    zzo.zzj("Cannot invoke onResume for the mediation adapter.", e2);
                }
            }
            default -> {
                Object lock = this.target;
                AdWebView webView = (AdWebView) lock;
                // A null target makes the web view branch a no-op rather than throwing.
                if (webView != null) {
                    webView.onResume();
                }
            }
        }
    }

    @Override
    public final void onDestroy(Context context) {
        switch (this.kind) {
            case 0 -> {
                Object lock = this.target;
                try {
                    MediationAdapterHolder holder = (MediationAdapterHolder) lock;
                    try {
                        holder.adapter.destroy();
                    } catch (Throwable e) {
                        throw new AdLoadException(e);
                    }
                } catch (AdLoadException e2) {
                    zzo.zzj("Cannot invoke onDestroy for the mediation adapter.", e2);
                }
            }
            default -> {
                Object lock = this.target;
                AdWebView webView = (AdWebView) lock;
                if (webView != null) {
                    webView.destroy();
                }
            }
        }
    }

    @Override
    public final void onPause(Context context) {
        switch (this.kind) {
            case 0 -> {
                Object lock = this.target;
                try {
                    MediationAdapterHolder holder = (MediationAdapterHolder) lock;
                    try {
                        holder.adapter.pause();
                    } catch (Throwable e) {
                        throw new AdLoadException(e);
                    }
                } catch (AdLoadException e2) {
                    zzo.zzj("Cannot invoke onPause for the mediation adapter.", e2);
                }
            }
            default -> {
                Object lock = this.target;
                AdWebView webView = (AdWebView) lock;
                if (webView != null) {
                    webView.onPause();
                }
            }
        }
    }
}
