/*
 * Message pairing a Session with a timestamp, built through SessionInfoBuilder from newBuilder().
 * setSession sets bit 1 and setTimestamp sets bit 2 of bitField0.
 */
package dalvorix;

public final class SessionInfo extends ProtoLiteBase {
    private static final SessionInfo DEFAULT_INSTANCE;
    private int bitField0;
    private Session session;
    private long timestamp;

    static {
        SessionInfo instance = new SessionInfo();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(SessionInfo.class, instance);
    }

    /**
     * Uses the same argument codes as DeviceInfo: 1 gives the byte 1, 3 an ld5, 4 a new instance,
     * 5 a builder and 6 the default instance; any other value throws.
     */
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ld5(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SessionInfo();
            case 4:
                return new SessionInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static SessionInfoBuilder newBuilder() {
        return (SessionInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSession(SessionInfo info, Session session) {
        // No null check, so a null session is stored and still sets bit 1.
        info.session = session;
        info.bitField0 |= 1;
    }

    public static void setTimestamp(SessionInfo info, long timestamp) {
        info.bitField0 |= 2;
        info.timestamp = timestamp;
    }
}
