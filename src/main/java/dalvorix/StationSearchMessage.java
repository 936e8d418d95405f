/*
 * A message holding coordinates, a timestamp and three strings. Setters set their own bit in
 * bitField0: brand 2, timestamp 4, city 8, latitude 16 and longitude 32. The default instance is
 * created and registered at class load. dynamicMethod maps the ordinal from
 * ProtoUtil.toMethodOrdinal to the default instance, a builder, a new message, message info or a
 * shared parser created lazily.
 */
package dalvorix;

public final class StationSearchMessage extends GeneratedMessage {
    private static final StationSearchMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private long latitude;
    private long longitude;
    private long timestamp;
    private String stationId_ = "";
    private String brand_ = "";
    private String city_ = "";

    static {
        StationSearchMessage message = new StationSearchMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(StationSearchMessage.class, message);
    }

    public static StationSearchMessageBuilder newBuilder() {
        return (StationSearchMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void clearStationId(String id) {
        bitField0 |= 1;
        stationId_ = "";
    }

    public final void setBrand(String value) {
        // getClass() on null throws NullPointerException, so a null string is rejected before any
        // bit is set.
        value.getClass();
        bitField0 |= 2;
        brand_ = value;
    }

    public final void setTimestamp(long timestamp) {
        bitField0 |= 4;
        this.timestamp = timestamp;
    }

    public final void setCity(String value) {
        value.getClass();
        bitField0 |= 8;
        city_ = value;
    }

    public final void setLatitude(long value) {
        bitField0 |= 16;
        this.latitude = value;
    }

    public final void setLongitude(long value) {
        bitField0 |= 32;
        this.longitude = value;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage message) {
        int methodToInvoke = ProtoUtil.toMethodOrdinal(method);
        switch (methodToInvoke) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new StationSearchMessage();
            case 4:
                return new StationSearchMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read outside the lock and again
                // inside it, so at most one SettingsHolder is created even when several threads
                // ask at once.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StationSearchMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new SettingsHolder(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            default:
                // Ordinal 1 and any unlisted ordinal throw NullPointerException.
                throw null;
        }
    }
}
