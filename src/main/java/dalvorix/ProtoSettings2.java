/*
 * Generated message type with an int and a boolean field whose shared default instance is
 * registered with the base class when the class loads.
 */
package dalvorix;

public final class ProtoSettings2 extends GeneratedMessageBase {
    private static final ProtoSettings2 DEFAULT_INSTANCE = new ProtoSettings2();
    private int version;
    private boolean enabled;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings2.class, DEFAULT_INSTANCE);
    }

    @Override // dalvorix.GeneratedMessageBase
    public final Object dynamicMethod(int i) {
        // Dispatches on i - 1: 0 returns byte 1, 2 returns message info with empty strings, 3 a
        // new instance, 4 a RequestWrapper around the default instance, 5 the default instance
        // itself. Any other value, including 1, throws NullPointerException through throw null.
        int index = i - 1;
        if (index != 0) {
            if (index == 2) {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            if (index == 3) {
                return new ProtoSettings2();
            }
            if (index == 4) {
                return new RequestWrapper(DEFAULT_INSTANCE);
            }
            if (index != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
        return Byte.valueOf((byte) 1);
    }
}
