package dalvorix;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's ExtractorInput as the WAV sniffing in XmlUtils uses it (ExoPlayer is
 * not on the class path).
 */
public interface MediaInput {
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;
}
