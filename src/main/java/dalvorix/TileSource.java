package dalvorix;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;

/**
 * An online tile source of the maps on osmdroid's {@link OnlineTileSourceBase}. Subclasses build
 * the address of a tile in {@link #getTileUrl(long)}; the tile server setting of
 * {@link TileSources#redirect(String)} may point it at another server.
 */
public abstract class TileSource extends OnlineTileSourceBase {
    public final String[] urls;

    public final TileSourcePolicy rateLimit;

    public TileSource(String name, int minZoom, int maxZoom, int tileSizePixels, String extension, String[] urls, String info) {
        this(name, minZoom, maxZoom, tileSizePixels, extension, urls, info, new TileSourcePolicy());
    }

    public TileSource(String name, int minZoom, int maxZoom, int tileSizePixels, String extension, String[] urls, String info, TileSourcePolicy rateLimit) {
        super(name, minZoom, maxZoom, tileSizePixels, extension, urls, info, rateLimit);
        this.urls = urls;
        this.rateLimit = rateLimit;
    }

    /** @return one of the base addresses, chosen at random */
    public final String getRandomUrl() {
        String[] candidates = this.urls;
        return (candidates == null || candidates.length <= 0) ? "" : getBaseUrl();
    }

    public abstract String getTileUrl(long index);

    @Override
    public String getTileURLString(final long index) {
        return TileSources.redirect(getTileUrl(index));
    }
}
