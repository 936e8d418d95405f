/*
 * Base for JSON generators, holding a closed flag, a codec and an int bitmask of enabled
 * GeneratorFeature values, with a static bounds check for char-array arguments.
 */
package dalvorix;

public abstract class BaseJsonGenerator extends JsonWriterBase {
    public boolean closed;
    public JsonCodec codec;
    public int featureFlags;

    static {
        int writeNumbersAsStringsMask = GeneratorFeature.WRITE_NUMBERS_AS_STRINGS.mask;
        int escapeNonAsciiMask = GeneratorFeature.ESCAPE_NON_ASCII.mask;
        int strictDuplicateDetectionMask = GeneratorFeature.STRICT_DUPLICATE_DETECTION.mask;
    }

    /**
     * Passes only when data is non-null and 0 <= len <= data.length: OR-ing len with data.length -
     * len is negative exactly when either one is, e.g. len 5 on length 3 gives 5 | -2 < 0.
     */
    public static void checkCharArrayRange(char[] data, int len) {
        if (data == null) {
            JsonWriterBase.reportError("Invalid `char[]` argument: `null`");
            throw null;
        }
        int dataLength = data.length;
        if ((len | (dataLength - len)) < 0) {
            JsonWriterBase.reportError(String.format("Invalid 'offset' (%d) and/or 'len' (%d) arguments for `char[]` of length %d", 0, len, dataLength));
            throw null;
        }
    }

    /**
     * A feature is enabled when its mask bit is set in featureFlags.
     */
    public final boolean isFeatureEnabled(GeneratorFeature feature) {
        int combinedFeatures = this.featureFlags;
        return (feature.mask & combinedFeatures) != 0;
    }
}
