/*
 * Message type holding a count and a RecordHeader. Its default instance is registered when the
 * class loads, and dispatchMethod answers numbered requests from GeneratedMessageBase.
 */
package dalvorix;

public final class RecordProto extends GeneratedMessageBase {
    /**
     * Must be initialised before the static block below, so that registration receives this
     * instance rather than null.
     */
    private static final RecordProto defaultInstance = new RecordProto();

    private int count;
    private RecordHeader header;

    static {
        GeneratedMessageBase.registerDefaultInstance(RecordProto.class, defaultInstance);
    }

    @Override  // dalvorix.GeneratedMessageBase
    public final Object dispatchMethod(int method) {
        // Request 2 and any number outside 1 to 6 throw NullPointerException.
        switch(method - 1) {
            case 0:
                return (byte)1;
            case 2:
                return new n26(RecordProto.defaultInstance, "", new Object[]{"", ""});
            case 3:
                return new RecordProto();
            case 4:
                return new ProtoDefaultWrapper(RecordProto.defaultInstance);
            case 5:
                return RecordProto.defaultInstance;
            default:
                throw null;
        }
    }
}
