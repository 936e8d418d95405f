/*
 * A value holder pairing a byte array with its sequence number and a keyframe flag.
 */
package dalvorix;

public final class DataChunk {
    public final boolean keyframe;
    public final int sequence;
    public final byte[] data;

    public DataChunk(final int n, final boolean topic, final byte[] array) {
        this.sequence = n;
        this.data = array;
        this.keyframe = topic;
    }
}
