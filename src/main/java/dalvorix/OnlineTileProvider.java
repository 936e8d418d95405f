/*
 * Downloads map tiles, taking its thread count and queue size from MapConfiguration. The current
 * TileSource sits in an AtomicReference, and zoom limits come from it, with defaults when it is
 * absent. Loading goes through a DownloadLoader that is bound to this provider. detach clears the
 * queue, shuts down the executor and closes the parent store.
 */
package dalvorix;

import java.util.concurrent.atomic.AtomicReference;

public final class OnlineTileProvider extends TileModuleProvider {
    public final TileStore parent;
    public final ConnectivityChecker config;
    public final AtomicReference providerRef;
    public final DownloadLoader listener;
    public final RetryTracker loadLock;
    public final CompositeHelper cache;

    public OnlineTileProvider(TileSourceSpec provider, CachingTileStore parent, ConnectivityChecker config) {
        super(MapConfiguration.getInstance().downloaderThreads, MapConfiguration.getInstance().downloaderMaxQueueSize);
        this.providerRef = new AtomicReference();
        this.listener = new DownloadLoader(this, 1);
        this.loadLock = new RetryTracker();
        this.cache = new CompositeHelper(15);
        this.parent = parent;
        this.config = config;
        // Runs last, after providerRef exists, because setTileSource writes into it.
        this.setTileSource(provider);
    }

    @Override
    public final boolean usesDataConnection() {
        return true;
    }

    @Override
    public final TileLoader getTileLoader() {
        return this.listener;
    }

    @Override
    public final String getName() {
        return "Online Tile Download Provider";
    }

    @Override
    public final void setTileSource(final TileSourceSpec source) {
        // Any spec that is not a TileSource clears the reference, so the zoom getters fall back to
        // their defaults.
        if (source instanceof TileSource) {
            this.providerRef.set((TileSource) source);
        }
        else {
            this.providerRef.set(null);
        }
    }

    @Override
    public final int getMinZoom() {
        // A single get means the null test and the field read use the same source, even if another
        // thread swaps it in between.
        final BaseTileSource source = (TileSource)this.providerRef.get();
        int minZoom;
        if (source != null) {
            minZoom = source.minZoom;
        }
        else {
            // With no source, the zoom range is 0 to ZoomDefaults.maxZoomLevel.
            minZoom = 0;
        }
        return minZoom;
    }

    @Override
    public final int getMaxZoom() {
        final BaseTileSource source = (TileSource)this.providerRef.get();
        int maxZoom;
        if (source != null) {
            maxZoom = source.maxZoom;
        }
        else {
            maxZoom = ZoomDefaults.maxZoomLevel;
        }
        return maxZoom;
    }

    @Override
    public final void detach() {
        // Queued requests are cleared before the executor shuts down.
        this.clearQueue();
        this.executor.shutdown();
        final TileStore parent = this.parent;
        // The parent store is optional; it is closed only when present.
        if (parent != null) {
            parent.close();
        }
    }

    @Override
    public final String getThreadGroupName() {
        return "downloader";
    }
}
