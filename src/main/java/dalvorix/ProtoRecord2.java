package dalvorix;

/**
 * A protocol-buffer-style message whose dynamicMethod answers framework requests by operation
 * code. A single default instance is created and registered when the class loads.
 */
public final class ProtoRecord2 extends GeneratedMessageBase {
    private static final ProtoRecord2 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private Object zzf;
    private int zze = 0;
    private String zzg = "";
    private String zzh = "";

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one. A code of 1 returns byte 1, 3 the schema info, 4 a new
        // instance, 5 a wrapper and 6 the shared default. A code of 2 or any unknown code throws
        // NullPointerException via throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                {
                    Object[] objArr = {"", "", "", "", ""};
                    ProtoRecord2 defaultInstance = ProtoRecord2.DEFAULT_INSTANCE;
                    return new n26(defaultInstance, "", objArr);
                }
            case 3:
                return new ProtoRecord2();
            case 4:
                return new ProtoDefaultWrapper(ProtoRecord2.DEFAULT_INSTANCE);
            case 5:
                return ProtoRecord2.DEFAULT_INSTANCE;
        }
    }

    static {
        ProtoRecord2 defaultInstance = new ProtoRecord2();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration runs in the static initializer, so the default exists before any
        // dynamicMethod call can return it.
        registerDefaultInstance(ProtoRecord2.class, defaultInstance);
    }
}
