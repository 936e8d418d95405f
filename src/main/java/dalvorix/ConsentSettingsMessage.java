/*
 * Message type with one int and one boolean field. It answers the base class's numbered
 * dynamic-method requests, and its static block creates the shared default instance and registers
 * it with the base class.
 */
package dalvorix;

public final class ConsentSettingsMessage extends GeneratedMessageBase {
    // read and written reflectively through the message schema
    private int zzd;
    private boolean zze;

    @Override
    public final Object dynamicMethod(int method) {
        // After the shift, request 1 returns the byte 1, 3 returns schema info, 4 returns a new
        // instance, 5 returns a builder and 6 returns the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                {
                    Object[] objects = new Object[] {
                            "",
                            "",
                    };
                    String info = "";
                    return new MessageSchemaInfo(DEFAULT_INSTANCE, info, objects);
                }
            case 3:
                return new ConsentSettingsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Every other request, for example 2, ends in a NullPointerException.
                throw null;
        }
    }

    private static final ConsentSettingsMessage DEFAULT_INSTANCE;

    static {
        var defaultInstance = new ConsentSettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConsentSettingsMessage.class, defaultInstance);
    }
}
