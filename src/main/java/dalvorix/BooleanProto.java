/*
 * Message type with three private fields. Its shared default instance is registered with
 * GeneratedMessageBase when the class loads, and dispatchMethod answers the base class's numbered
 * requests.
 */
package dalvorix;

public final class BooleanProto extends GeneratedMessageBase {
    private boolean enabled;

    private static final BooleanProto defaultInstance = new BooleanProto();

    static {
        GeneratedMessageBase.registerDefaultInstance(BooleanProto.class, defaultInstance);
    }

    private boolean visible;

    private int count;

    @Override  // dalvorix.GeneratedMessageBase
    public final Object dispatchMethod(int method) {
        // Requests 1, 3, 4, 5 and 6 return, in turn, the byte 1, an n26 built from the default
        // instance, a new instance, a RequestWrapper and the default instance. Any other number
        // throws NullPointerException via throw null.
        switch(method - 1) {
            case 0:
                return (byte)1;
            case 2:
                return new n26(BooleanProto.defaultInstance, "", new Object[]{"", "", ""});
            case 3:
                return new BooleanProto();
            case 4:
                return new RequestWrapper(BooleanProto.defaultInstance);
            case 5:
                return BooleanProto.defaultInstance;
            default:
                throw null;
        }
    }
}
