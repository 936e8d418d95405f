/*
 * Message class with a bit field, an int and a nested message; its static initializer creates and
 * registers the shared default instance. dynamicMethod dispatches on the index from
 * ProtoUtil.methodIndex: 0 yields byte 1, 2 the schema info, 3 a new instance, 4 a builder, 5 the
 * default instance and 6 the parser. Any other index, 1 included, ends in a NullPointerException
 * from throw null.
 */
package dalvorix;

public final class ProtoMessage4
        extends ProtoMessageBase {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int sequence;
    private SubMessage nested;

    static {
        ProtoMessage4 message = new ProtoMessage4();
        DEFAULT_INSTANCE = message;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage4.class, message);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase other) {
        int op = ProtoUtil.methodIndex(method);
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    if (op == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    if (op != 6) {
                        throw null;
                    }
                    // Double-checked locking: PARSER is volatile and is rechecked under the class
                    // lock, so only one SettingsHolder is created and every thread sees it fully
                    // built.
                    MessageParser parser = PARSER;
                    if (parser == null) {
                        synchronized (ProtoMessage4.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new SettingsHolder(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                return new ClientSession(DEFAULT_INSTANCE);
            }
            return new ProtoMessage4();
        }
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.INSTANCE, ""});
    }
}
