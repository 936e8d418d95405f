/*
 * A message with three fields, where each setter marks its field's presence bit in bitField0. One
 * default instance is built and registered at class load. dynamicMethod returns it, a builder over
 * it, or a new empty message, depending on the requested method.
 */
package dalvorix;

public final class SettingsMessage2 extends GeneratedMessageBase {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int mode;
    private long timestamp;
    private String value = "";

    static {
        final SettingsMessage2 instance = new SettingsMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage2.class, instance);
    }

    public static WrapperAdapter newBuilder() {
        return (WrapperAdapter) SettingsMessage2.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setMode(final SettingsMessage2 settingsMessage2, final int mode) {
        // Stores mode minus 2, so setMode(m, 5) keeps 3. Bit 0x1 marks mode, 0x2 value and 0x4
        // timestamp.
        settingsMessage2.mode = mode - 2;
        settingsMessage2.bitField0 |= 0x1;
    }

    public static void setTimestamp(final SettingsMessage2 settingsMessage2, final long timestamp) {
        settingsMessage2.bitField0 |= 0x4;
        settingsMessage2.timestamp = timestamp;
    }

    public static void setValue(final SettingsMessage2 settingsMessage2, final String value) {
        settingsMessage2.bitField0 |= 0x2;
        settingsMessage2.value = value;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // The switch works on n - 1. n = 1 returns byte 1, 3 the message info, 4 a new message, 5
        // a builder and 6 the default instance. Any other n throws NullPointerException through
        // throw null.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return SettingsMessage2.DEFAULT_INSTANCE;
            }
            case 4: {
                return new WrapperAdapter(SettingsMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                return new SettingsMessage2();
            }
            case 2: {
                return new RawMessageInfo(SettingsMessage2.DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", ""});
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
