package dalvorix;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's ParserException: malformed media data.
 */
public final class ParseFailure extends IOException {
    public ParseFailure(final String message) {
        super(message);
    }

    public static ParseFailure create(final String message) {
        return new ParseFailure(message);
    }
}
