/*
 * Message type with a bit field and two long timestamps; its default instance is registered with
 * GeneratedMessageBase when the class loads, and invokeMethod returns per-operation objects.
 */
package dalvorix;

public final class TimingMessage extends GeneratedMessageBase {
    /**
     * Created before the static block runs, so registration always receives a non-null instance.
     */
    private static final TimingMessage defaultInstance = new TimingMessage();
    private int bitField;
    private long firstTimestamp;
    private long lastTimestamp;

    static {
        GeneratedMessageBase.registerDefaultInstance(TimingMessage.class, defaultInstance);
    }

    @Override
    public final Object invokeMethod(int i) {
        // Dispatches on i - 1: an i of 1 yields the byte 1, 4 a new TimingMessage, 5 a builder and
        // 6 the default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new MessageLayout(defaultInstance, "", new Object[]{"", "", ""});
        }
        if (i2 == 3) {
            return new TimingMessage();
        }
        if (i2 == 4) {
            return new MessageBuilder(defaultInstance);
        }
        if (i2 == 5) {
            return defaultInstance;
        }
        throw null;
    }
}
