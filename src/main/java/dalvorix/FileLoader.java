/*
 * Bundles a cache directory, an executor, a serializer and a key mapper. loadAsync wraps the key
 * and this loader in a LoadTask, submits it to the executor through AsyncUtils, and returns the
 * LoadResult handle without waiting for the load.
 */
package dalvorix;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

public final class FileLoader {
    public final File cacheDir;
    public final Function keyMapper;
    public final FileSerializer loader;
    public final ExecutorService executor;

    public FileLoader(final File cacheDir, final ExecutorService executor, final FileSerializer loader, final Function keyMapper) {
        this.cacheDir = cacheDir;
        this.executor = executor;
        this.loader = loader;
        this.keyMapper = keyMapper;
    }

    public final LoadResult loadAsync(final Object key) {
        return AsyncUtils.submit(new LoadTask(this, key, 14, false), this.executor);
    }
}
