/*
 * Forwards a custom click to the holder's listener along with one ad wrapper that all clicks
 * through that holder share.
 */
package dalvorix;

public final class CustomClickBridge extends CustomClickStub {
    public final CustomClickHolder holder;
    
    public CustomClickBridge(final CustomClickHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final void handleCustomClick(final AdsServiceInterface adsServiceInterface, final String s) {
        final CustomClickHolder holder = this.holder;
        // Without a listener the click is dropped and no wrapper is created.
        if (holder.clickListener == null) {
            return;
        }
        CustomFormatAdWrapper c;
        // The lock on the holder means concurrent first clicks create only one wrapper, which
        // wraps whichever interface arrived first.
        synchronized (holder) {
            c = holder.cachedAd;
            if (c == null) {
                c = new CustomFormatAdWrapper(adsServiceInterface);
                holder.cachedAd = c;
            }
        }
        // The listener is called after the lock is released.
        holder.clickListener.onCustomClick(c, s);
    }
}
