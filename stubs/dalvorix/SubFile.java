package dalvorix;

/**
 * Stand-in for mapsforge's SubFileParameter (mapsforge is not on the class path): the index
 * bounds of one sub-file that DispatchHolder.readIndexBlock reads.
 */
public class SubFile {
    public long blockCount;
    public long startOffset;
    public long endOffset;
}
