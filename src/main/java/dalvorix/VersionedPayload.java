package dalvorix;

/**
 * Pairs an integer version with a byte array that is stored as passed, without copying.
 */
public final class VersionedPayload {
    public final int version;
    public final byte[] data;

    public VersionedPayload(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }
}
