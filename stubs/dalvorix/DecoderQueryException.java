package dalvorix;

/** Stand-in for ExoPlayer's MediaCodecUtil.DecoderQueryException. */
public class DecoderQueryException extends Exception {
    public DecoderQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
