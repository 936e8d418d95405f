package dalvorix;

/**
 * Stand-in for the MP4 file of the mp4parser library; it parses nothing, so it has no boxes.
 */
public final class MovieFile extends BoxContainer {
    public MovieFile(ByteBufferReader reader, BoxParserFactory factory) {
    }
}
