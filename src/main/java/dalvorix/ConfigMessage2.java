/*
 * A protobuf-lite message with one bytes payload and a bit field. It registers a single default
 * instance in its static block. dispatchMethod answers the runtime's requests by ordinal with a
 * memoization byte, message info, a new instance, a builder, the default instance or a lazily
 * built parser. parseFrom, newBuilder and getParser all work through that default instance.
 */
package dalvorix;

public final class ConfigMessage2 extends LiteMessageBase {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField;
    /**
     * The payload starts as ByteBlob.EMPTY rather than null.
     */
    private ByteBlob payload = ByteBlob.EMPTY;

    static {
        ConfigMessage2 configMessage2 = new ConfigMessage2();
        DEFAULT_INSTANCE = configMessage2;
        // Registration happens in the static initializer, so the default instance is known to the
        // runtime before any parseFrom call.
        LiteMessageBase.registerDefaultInstance(ConfigMessage2.class, configMessage2);
    }

    public static ConfigMessage2 parseFrom(ByteBlob byteBlob, ExtensionSet extensionSet) {
        return (ConfigMessage2) LiteMessageBase.parseFrom(DEFAULT_INSTANCE, byteBlob, extensionSet);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final ByteBlob getPayload() {
        return payload;
    }

    public final void setPayload(ByteBlob byteBlob) {
        this.payload = byteBlob;
    }

    @Override
    public final Object dispatchMethod(int i, LiteMessageBase liteMessageBase) {
        // Ordinal 0 returns 1 as a byte. Ordinal 1 and any ordinal outside 0 to 6 reach throw
        // null, which raises a NullPointerException.
        switch (ProtoUtil.methodOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on a volatile field with the class lock creates one
                // DefaultInstanceParser and reuses it for all later calls.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (ConfigMessage2.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }

    public final int getBitField() {
        return this.bitField;
    }
}
