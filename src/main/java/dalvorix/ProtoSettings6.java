/*
 * A lite protocol buffer message with three int fields, kind, value and limit. Each setter records
 * its field as present with its own bit in bitField0: 1, 2 and 4. newBuilder gets its builder from
 * the shared default instance. dynamicMethod maps each request case to an object: case 0 returns
 * byte 1, case 2 returns message info, case 3 returns a new message, case 4 returns a
 * ProtoSettings6Builder, case 5 returns the default and case 6 returns a lazily made parser.
 */
package dalvorix;

public final class ProtoSettings6 extends ContextHolderBase {
    public static final int FIRST_ENUM = 1;
    private static final ProtoSettings6 DEFAULT_INSTANCE;
    public static final int SECOND_ENUM = 2;
    public static final int THIRD_ENUM = 3;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int kind;
    private int value;
    private int limit;

    public static ProtoSettings6Builder newBuilder() {
        return (ProtoSettings6Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setKind(int value) {
        // Bit 1 marks kind as set even when the value is 0, so presence is tracked apart from the
        // value.
        this.bitField0 |= 1;
        this.kind = value;
    }

    public final void setValue(int value) {
        // Bit 2 records that value was set.
        this.bitField0 |= 2;
        this.value = value;
    }

    @Override // dalvorix.ContextHolderBase
    public final Object dynamicMethod(int kind, ContextHolderBase ref) {
        switch (ProtoUtil.kindOf(kind)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                ProtoSettings6 message = DEFAULT_INSTANCE;
                String info = "";
                return new RawMessageInfo2(message, info, objects);
            case 3:
                return new ProtoSettings6();
            case 4:
                return new ProtoSettings6Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // PARSER is volatile, so the unlocked read is checked again under the class lock.
                // Only one parser is ever stored.
                if (parser == null) {
                    synchronized (ProtoSettings6.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new SettingsHolder(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Unmapped cases, including 1, raise a NullPointerException through throw null.
                throw null;
        }
    }

    public final void setLimit(int value) {
        // Bit 4 records that limit was set.
        this.bitField0 |= 4;
        this.limit = value;
    }

    static {
        // This initializer sits last in the file but still runs at class load, before any method
        // can read DEFAULT_INSTANCE.
        ProtoSettings6 protoSettings6 = new ProtoSettings6();
        DEFAULT_INSTANCE = protoSettings6;
        ContextHolderBase.registerDefaultInstance(ProtoSettings6.class, protoSettings6);
    }
}
