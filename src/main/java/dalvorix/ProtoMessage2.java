/*
 * A protocol-buffer style message with metadata, items, type and config fields. The framework
 * reaches its behaviour through dynamicMethod, passing an operation code. It gets back a marker
 * byte, the field layout, a new instance, a MessageWrapper, the shared default instance or the
 * parser.
 */
package dalvorix;

public final class ProtoMessage2 extends GeneratedMessage {
    public static final int METADATA_FIELD_NUMBER = 1;
    public static final int ITEMS_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int CONFIG_FIELD_NUMBER = 4;
    private static volatile MessageParser parser;
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private Metadata metadata_;
    private int type_;
    private ConfigData config_;
    private MessageList items_;

    static {
        // The single default instance is registered with GeneratedMessage here, so lookups by
        // class can find it before any message is built.
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        GeneratedMessage.register(ProtoMessage2.class, protoMessage2);
    }

    public ProtoMessage2() {
        // Each new message starts with the shared empty list rather than null for items.
        this.items_ = MessageArrayList.EMPTY;
    }

    @Override // dalvorix.GeneratedMessage
    public final Object dynamicMethod(int method, GeneratedMessage message) {
        // ProtoUtil.toIndex turns the raw operation code into the case index; index 1 and any
        // index above 6 fall through to default.
        switch (ProtoUtil.toIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SubMessage.class, "", EntryType.VERIFIER, ""});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = parser;
                // Double-checked locking on the volatile field ensures one SettingsHolder is
                // created and published to all threads, even when several threads ask at once.
                if (messageParser == null) {
                    synchronized (ProtoMessage2.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new SettingsHolder(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Throwing null raises a NullPointerException for any operation code not handled
                // above.
                throw null;
        }
    }
}
