/*
 * On the first call, while callback is null, ensureCallback creates one VideoViewHolder as the
 * callback future. It hands that holder to the owner's requester twice, wrapped once as a
 * WebViewRef and once as a CompletionListener; later calls do nothing.
 */
package dalvorix;

import com.google.common.util.concurrent.ListenableFuture;

public final class CallbackInitializer {
    public final CallbackOwner owner;
    public ListenableFuture<Object> callback;

    public CallbackInitializer(final CallbackOwner owner) {
        this.owner = owner;
    }

    public final void ensureCallback() {
        if (callback == null) {
            final VideoViewHolder removeListener = new VideoViewHolder();
            callback = removeListener;
            owner.getRequester().request(new WebViewRef(removeListener),
                    new CompletionListener(removeListener));
        }
    }
}
