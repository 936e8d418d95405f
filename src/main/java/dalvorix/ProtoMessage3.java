/*
 * A message type that answers GeneratedMessageBase's requests through dispatch. It backs them with
 * a single default instance, which is created and registered when the class loads.
 */
package dalvorix;

public final class ProtoMessage3 extends GeneratedMessageBase {

    public ProtoMessage3() {
    }

    private int bitField;
    private int flags;
    private ClientInfo clientInfo;
    private SessionInfo sessionInfo;
    private ProtoMessageImpl metadata;

    private static final ProtoMessage3 DEFAULT_INSTANCE;

    @Override
    public final Object dispatch(int methodToInvoke) {
        // the requested operation is passed as its ordinal plus one
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final String j = "";
                // Answers dispatch(3), the call that CompatUtils.messageInfoFor makes.
                return new RawMessageInfo(DEFAULT_INSTANCE, j, new Object[]{j, j, j, j, j, DefaultFactory.ENUM_VERIFIER});
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;

        }
        // Any other operation number, such as 2, ends here; throw null raises a
        // NullPointerException.
        throw null;
    }

    static {
        final ProtoMessage3 defaultInstance = new ProtoMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        // Because registration happens in the static initializer, the default instance exists as
        // soon as the class is initialized.
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, defaultInstance);
    }
}
