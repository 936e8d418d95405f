package dalvorix;

/**
 * Stand-in for the box parser factory of the mp4parser library.
 */
public final class BoxParserFactory {
    public static final BoxParserFactory DEFAULT = new BoxParserFactory();
}
