/*
 * Generated-style message with a settings field, a timestamp and presence bits; dynamicMethod
 * answers the message runtime's numbered requests.
 */
package dalvorix;

public final class SettingsMessage extends GeneratedMessageBase {
    private ProtoMessage5 settings;
    private long lastUpdated;
    private int bitField;
    private static final SettingsMessage DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int method) {
        // Offset by one: method 1 returns the byte 1, 3 the schema info, 4 a new instance, 5 a
        // builder and 6 the shared default.
        switch (method - 1) {
            case 2: {
                return new MessageInfo(SettingsMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: return new SettingsMessage();
            case 4: return new MessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 0: return (byte)1;
            default: {
                throw null;
            }
        }
    }

    static {
        // The default instance is created and registered once at class load, before dynamicMethod
        // can return it.
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE = new SettingsMessage());
    }
}
