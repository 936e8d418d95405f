package dalvorix;

/**
 * What a save to a file writes (encoder) and the message shown meanwhile.
 */
public class PhotoRequest {
    public final ImageEncoder encoder;
    public final Object progressMessage;

    public PhotoRequest(ImageEncoder encoder, Object progressMessage) {
        this.encoder = encoder;
        this.progressMessage = progressMessage;
    }
}
