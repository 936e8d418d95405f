package dalvorix;

/** Stand-in for ExoPlayer's Format (ExoPlayer is not on the class path): only the sample MIME type. */
public final class Format2 {
    public final String sampleMimeType;

    public Format2(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
    }
}
