package dalvorix;

/**
 * Stand-in for mapsforge's SubFileParameter: the index bounds of one sub-file that
 * DispatchHolder.readIndexBlock reads. The real class names these fields numberOfBlocks,
 * indexStartAddress and indexEndAddress, and only its package-private builder makes one.
 */
public class SubFile {
    public long blockCount;
    public long startOffset;
    public long endOffset;
}
