/*
 * Message type with two int fields, value and flags, built on ProtoMessageBase. A single default
 * instance is created and registered when the class loads, and parseFrom, newBuilder and
 * dynamicMethod all start from it. dynamicMethod maps an ordinal of its int argument to the object
 * the base class asks for: the parser, the default instance, a builder, a new empty message, field
 * info or a byte.
 */
package dalvorix;

public final class SettingsMessage7
extends ProtoMessageBase {
    private static final SettingsMessage7 DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod. It is volatile so that the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private int value;
    private int flags;

    static {
        SettingsMessage7 settingsMessage7;
        DEFAULT_INSTANCE = settingsMessage7 = new SettingsMessage7();
        ProtoMessageBase.registerDefault(SettingsMessage7.class, settingsMessage7);
    }

    public static SettingsMessage7 parseFrom(ProtoInput input, ProtoExtensionRegistry registry) {
        return (SettingsMessage7)ProtoMessageBase.parseMessage(DEFAULT_INSTANCE, input, registry);
    }

    public static SettingsMessage7Builder newBuilder() {
        return (SettingsMessage7Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public final int getFlags() {
        return this.flags;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    public final Object dynamicMethod(int n, ProtoMessageBase message) {
        switch (ProtoUtil.ordinal(n)) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage7.class) {
                        // Read again under the class lock, so two threads that both passed the
                        // first null check still build only one parser.
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new SettingsHolder(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new SettingsMessage7Builder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new SettingsMessage7();
            }
            case 2: {
                Object[] fieldNames = new Object[]{"", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", fieldNames);
            }
            case 0: 
        }
        return Byte.valueOf((byte)1);
    }
}
