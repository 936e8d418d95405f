/*
 * Message with a bit field and a string label, whose default instance is created and registered at
 * class load. dynamicMethod subtracts 1 from its argument and dispatches on the result: argument 1
 * yields byte 1, 3 schema info, 4 a new instance, 5 a builder, 6 the default instance. Every other
 * argument, 2 included, throws NullPointerException, since there is no parser branch.
 */
package dalvorix;

public final class ProtoStringMessage
        extends ProtoLiteBase {
    private static final ProtoStringMessage DEFAULT_INSTANCE;

    static {
        ProtoStringMessage message = new ProtoStringMessage();
        DEFAULT_INSTANCE = message;
        ProtoLiteBase.registerDefaultInstance(ProtoStringMessage.class, message);
    }

    private int bitField0;
    private String label = "";

    @Override
    public final Object dynamicMethod(int method) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    if (op == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new ProtoStringMessageBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoStringMessage();
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
    }
}
