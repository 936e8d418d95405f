package dalvorix;

/**
 * Stand-in for mapsforge's IndexCacheEntryKey (the map-file branch of DispatchHolder).
 */
public final class BlockKey {
    public final Object subFile;
    public final long block;

    public BlockKey(final Object subFile, final long block) {
        this.subFile = subFile;
        this.block = block;
    }

    @Override
    public boolean equals(final Object other) {
        // Compares sub files by identity, unlike mapsforge, which uses equals.
        return other instanceof BlockKey && ((BlockKey) other).subFile == subFile && ((BlockKey) other).block == block;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(subFile) * 31 + (int) (block ^ (block >>> 32));
    }
}
