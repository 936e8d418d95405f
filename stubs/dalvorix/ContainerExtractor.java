package dalvorix;

/** Stand-in for ExoPlayer's Extractor type (ExoPlayer is not in the build); names the type a FLAC extractor must have. */
public interface ContainerExtractor {
}
