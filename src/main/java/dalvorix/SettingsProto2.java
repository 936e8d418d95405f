/*
 * Message type with a boolean and an int field. The static block registers the shared default
 * instance with GeneratedMessageBase when the class loads.
 */
package dalvorix;

public final class SettingsProto2 extends GeneratedMessageBase {
    private static final SettingsProto2 DEFAULT_INSTANCE = new SettingsProto2();
    private boolean enabled_;
    private int version_;

    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsProto2.class, DEFAULT_INSTANCE);
    }

    // Dispatches on the requested message operation.
    @Override
    public final Object dynamicMethod(int i) {
        // Operations count from 1, so subtracting 1 sends 1 to case 0. Operation 1 returns byte 1,
        // 3 returns message info, 4 a new empty instance, 5 a RequestWrapper and 6 the default
        // instance. Operation 2 and any other value reach the throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsProto2();
            case 4:
                return new RequestWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
