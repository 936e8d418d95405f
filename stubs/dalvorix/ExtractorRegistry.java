package dalvorix;

/** Stand-in for ExoPlayer's DefaultExtractorsFactory (ExoPlayer is not in the build): no extractor types are registered. */
public final class ExtractorRegistry {
    public static final int[] TYPES = new int[0];

    private ExtractorRegistry() {
    }
}
