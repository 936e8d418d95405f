/*
 * Pairs an EncoderBase with a UI tag string. Both fields are final.
 */
package dalvorix;

public final class Tagged3 {
    public final String uiTag;
    public final EncoderBase encoderBase;

    public Tagged3(EncoderBase encoderBase, String uiTag) {
        this.uiTag = uiTag;
        this.encoderBase = encoderBase;
    }
}
