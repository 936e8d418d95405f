package dalvorix;

import java.util.concurrent.Semaphore;

public abstract class TileSource extends TileSourceBase {
    public final String[] urls;

    public final RateLimit rateLimit;

    public final Semaphore semaphore;

    public TileSource(String name, int minZoom, int maxZoom, int tileSizePixels, String extension, String[] urls, String info) {
        this(name, minZoom, maxZoom, tileSizePixels, extension, urls, info, new RateLimit(0, 0));
    }

    public final String getRandomUrl() {
        String[] candidates = this.urls;
        return (candidates == null || candidates.length <= 0) ? "" : candidates[random.nextInt(candidates.length)];
    }

    public abstract String getTileUrl(long index);

    public TileSource(String name, int minZoom, int maxZoom, int tileSizePixels, String extension, String[] urls, String info, RateLimit rateLimit) {
        super(name, minZoom, maxZoom, tileSizePixels, extension, info);
        this.urls = urls;
        this.rateLimit = rateLimit;
        int maxConcurrent = rateLimit.maxConcurrent;
        if (maxConcurrent > 0) {
            this.semaphore = new Semaphore(maxConcurrent, true);
        } else {
            this.semaphore = null;
        }
    }
}
