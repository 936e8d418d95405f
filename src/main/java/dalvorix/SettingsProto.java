/*
 * Generated-style message with three int fields; dynamicMethod answers the runtime's numbered
 * requests, and the static block registers DEFAULT_INSTANCE under this class.
 */
package dalvorix;

public final class SettingsProto extends GeneratedMessageBase
{
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    private int flags_;
    private int reserved_;
    private int version_;
    
    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // Requests are offset by one: 1 returns 1 as the initialized marker, 3 the message info, 4
        // a new instance, 5 a ProtoDefaultWrapper around the default, and 6 the default instance.
        switch (n - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new RawMessageInfo(SettingsProto.DEFAULT_INSTANCE, "", new Object[] { "", "", StatusVerifier.VERIFIER, "", DefaultFactory.VERIFIER });
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                return new ProtoDefaultWrapper(SettingsProto.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsProto.DEFAULT_INSTANCE;
            }
            default: {
                // Any other request, including 2, throws NullPointerException, as throwing null
                // does.
                throw null;
            }
        }
    }
}
