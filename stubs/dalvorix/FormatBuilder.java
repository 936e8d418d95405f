package dalvorix;

/** Stand-in for ExoPlayer's Format.Builder (ExoPlayer is not on the class path): only the sample MIME type. */
public final class FormatBuilder {
    public String sampleMimeType;

    public FormatBuilder setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }
}
