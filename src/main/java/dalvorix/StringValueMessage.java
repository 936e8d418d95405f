/*
 * A message type with a single string field, value, built on LiteMessage. dynamicMethod answers
 * requests for the default instance, new instances, builders, message info and a parser. The
 * static block registers the default instance with LiteMessage when the class loads.
 */
package dalvorix;

public final class StringValueMessage extends LiteMessage {
    @Override
    public final Object dynamicMethod(int proto, LiteMessage argument) {
        // Index 0 returns the byte 1, 2 the message info, 3 a new empty message, 4 a builder, 5
        // the default instance and 6 the shared parser. Any other index, including 1, ends in
        // throw null, which raises a NullPointerException.
        int index = CommonUtils.ordinalOf(proto);
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index == 6) {
                                MessageParser parser = PARSER;
                                // Double-checked locking: PARSER is volatile, so the second read
                                // under the class lock sees a parser stored by another thread, and
                                // only one parser is ever created.
                                if (parser == null) {
                                    synchronized (StringValueMessage.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            SettingsHolder newParser = new SettingsHolder(DEFAULT_INSTANCE);
                                            PARSER = newParser;
                                            parser = newParser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProxyChannelAlt(DEFAULT_INSTANCE);
                }
                return new StringValueMessage();
            }
            StringValueMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", new Object[]{""});
        }
        return (byte) 1;
    }

    private static final StringValueMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private String value = "";

    public final String getValue() {
        return this.value;
    }

    public static StringValueMessage parseFrom(ByteData data, ExtensionLookup extensions) {
        return (StringValueMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    public static ProxyChannelAlt newBuilder() {
        return (ProxyChannelAlt) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setValue(String s) {
        // Forces a NullPointerException on null, so value is never null; it starts as the empty
        // string.
        s.getClass();
        this.value = s;
    }

    public static StringValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        StringValueMessage defaultInstance = new StringValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration happens when the class loads, before parseFrom or newBuilder can run.
        LiteMessage.registerDefaultInstance(StringValueMessage.class, defaultInstance);
    }
}
