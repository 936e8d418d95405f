/*
 * A lite protobuf message with count, id and name fields. Its single DEFAULT_INSTANCE is created
 * and registered in static initializers. dynamicMethod answers the runtime's requests by a number
 * shifted down by one: 1 gives the byte 1, 3 the message info, 4 a new instance, 5 a builder and 6
 * the default instance. Any other number throws a NullPointerException.
 */
package dalvorix;

public final class ProtoMessageLite extends GeneratedMessageBase {
    private static final ProtoMessageLite DEFAULT_INSTANCE;

    private int count_;
    private long id_;
    private String name_;

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 4:
                return new MessageBuilder(ProtoMessageLite.DEFAULT_INSTANCE);
            case 5:
                return ProtoMessageLite.DEFAULT_INSTANCE;
            case 3:
                return new ProtoMessageLite();
            case 2:
                return new RawMessageInfo(ProtoMessageLite.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 0:
                return (byte) 1;
            default:
                throw null;
        }
    }


    static {
        DEFAULT_INSTANCE = new ProtoMessageLite();
    }

    public ProtoMessageLite() {
        // The name starts as an empty string, so it is never null on a new message.
        this.name_ = "";
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageLite.class, DEFAULT_INSTANCE);
    }
}
