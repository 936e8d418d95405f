/*
 * Answers generic method requests for this message type: the method code is mapped to an action,
 * and each action returns one fixed piece of the message machinery, such as a fresh instance, a
 * builder, the shared default instance or a lazily created parser.
 */
package dalvorix;

public final class SettingsMessage6 extends LiteMessageBase {
    public static final int NEW_MUTABLE_INSTANCE = 1;
    public static final int NEW_BUILDER = 2;
    private static volatile MessageParser PARSER;
    private static final SettingsMessage6 DEFAULT_INSTANCE = new SettingsMessage6();
    private int updateTime;
    private int level;
    private int version;

    static {
        LiteMessageBase.registerDefault(SettingsMessage6.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, LiteMessageBase arg) {
        int action = MethodKinds.indexOf(method);
        // Action 0 returns the byte 1 and action 2 returns message info over the default instance;
        // actions 3 to 6 are handled below, and any other action, including 1, throws
        // NullPointerException via throw null.
        if (action != 0) {
            if (action != 2) {
                if (action != 3) {
                    if (action != 4) {
                        if (action != 5) {
                            if (action != 6) throw null;
                            else {
                                // Double-checked locking: the volatile PARSER is read once, then
                                // re-read under the class lock so only one SettingsHolder is
                                // created.
                                MessageParser parser = PARSER;
                                if (parser == null) {
                                    synchronized (SettingsMessage6.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new SettingsHolder(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                        } else return DEFAULT_INSTANCE;
                    } else return new ClientSession(DEFAULT_INSTANCE);
                } else return new SettingsMessage6();
            }
            Object[] objArr = new Object[]{"", "", ""};
            SettingsMessage6 defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", objArr);
        } else return (byte) 1;
    }
}
