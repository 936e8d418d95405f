/*
 * Holds one optional SettingsMessage as an immutable-style generated message, built around a
 * single shared DEFAULT_INSTANCE. Parsing, builder creation and every framework operation in
 * dynamicMethod start from that default instance. Whether settings was set is tracked in bit 0 of
 * bitField0. The parser is created on first request and then reused.
 */
package dalvorix;

public final class ConfigMessage extends GeneratedMessage {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    /**
     * Volatile so that the double-checked creation in dynamicMethod makes the finished parser
     * visible to other threads.
     */
    private static volatile Parser PARSER;
    /**
     * Bit 0 (value 1) records that settings was assigned through setSettings.
     */
    private int bitField0;
    private int unusedInt;
    private SettingsMessage settings;

    static {
        // Registering in the static initializer makes the default instance available by class
        // before any parse or builder call runs.
        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage parseFrom(ByteString byteBuffer, ExtensionRegistry registry) {
        return (ConfigMessage) GeneratedMessage.parseMessage(ConfigMessage.DEFAULT_INSTANCE, byteBuffer, registry);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) ConfigMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSettings(SettingsMessage a) {
        this.settings = a;
        // The presence bit is set after the field is stored, and stays set even when the argument
        // is null.
        this.bitField0 = this.bitField0 | 1;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage GeneratedMessage1) {
        switch (ProtoUtil.toMethodIndex(i)) {
            case 0 : {
                return Byte.valueOf((byte) 1);
            }
            case 5 : {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            case 2 : {
                return new RawMessageInfo(ConfigMessage.DEFAULT_INSTANCE, "", new Object[]
                    {
                        "",
                        "",
                        ""
                    });
            }
            case 4 : {
                return new ConfigMessageBuilder(ConfigMessage.DEFAULT_INSTANCE);
            }
            case 6 : {
                // The field is read once without a lock, then read again under the class lock, so
                // concurrent first calls create only one SettingsHolder.
                Parser parser = ConfigMessage.PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = ConfigMessage.PARSER;
                        if (parser == null) {
                            parser = new SettingsHolder(ConfigMessage.DEFAULT_INSTANCE);
                            ConfigMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 3 : {
                return new ConfigMessage();
            }
            default : {
                // Any index other than those handled above throws a NullPointerException.
                throw null;
            }
        }
    }

    public final SettingsMessage getSettings() {
        SettingsMessage a = this.settings;
        // An unset field reads as SettingsMessage's default instance rather than null, and
        // bitField0 is not consulted here.
        if (a == null) {
            a = SettingsMessage.getDefaultInstance();
        }
        return a;
    }
}
