/*
 * Holds a settings message with a kind, a name and a payload, laid out like a protocol buffer lite
 * message. It has one shared default instance, builders started from it, and v answering framework
 * requests by method code. kind is stored as 0..4 while callers see numbers 1..5, and
 * getKindNumber and setKind convert between the two. Both reference setters reject null by
 * throwing NullPointerException.
 */
package dalvorix;

public final class ProtoSettings5 extends jo5 {
    /**
     * Volatile, so the double-checked locking in v publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;
    private static final ProtoSettings5 DEFAULT_INSTANCE;
    /**
     * Stored form 0..4; its Java default of 0 reads back as number 1.
     */
    private int kind;
    private String name = "";
    private vn5 payload;

    static {
        // Created once during class initialization and shared by getDefaultInstance, newBuilder
        // and v.
        ProtoSettings5 defaultInstance = new ProtoSettings5();
        DEFAULT_INSTANCE = defaultInstance;
        jo5.t(ProtoSettings5.class, defaultInstance);
    }

    public ProtoSettings5() {
        this.payload = vn5.n;
    }

    public static ProtoSettings5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every builder starts from the shared default instance.
     */
    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.q();
    }

    public final String getName() {
        return this.name;
    }

    public final vn5 getPayload() {
        return this.payload;
    }

    // Stored values 0..4 map to numbers 1..5; anything else is the unknown value 6
    public final int getKindNumber() {
        switch (this.kind) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 6;
        }
    }

    public final void setName(final String value) {
        if (value != null) {
            this.name = value;
            return;
        }
        // throw null raises NullPointerException, so a null name is rejected and the old value
        // kept.
        throw null;
    }

    public final void setPayload(final vn5 value) {
        if (value != null) {
            this.payload = value;
            return;
        }
        throw null;
    }

    public final void setKind(final int number) {
        // Number 6, the unknown value that getKindNumber reports, cannot be stored and throws
        // IllegalArgumentException.
        if (number == 6) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        } else {
            int stored = -1;
            // Inverse of getKindNumber: setKind(3) stores 2, which getKindNumber turns back into
            // 3. Any number outside 1..6 throws NullPointerException through throw null.
            switch (number) {
                case 1:
                    stored = 0;
                    break;
                case 2:
                    stored = 1;
                    break;
                case 3:
                    stored = 2;
                    break;
                case 4:
                    stored = 3;
                    break;
                case 5:
                    stored = 4;
                    break;
                default:
                    if (number != 6) {
                        throw null;
                    }
            }

            this.kind = stored;
        }
    }

    @Override
    public final Object v(final int method, final jo5 message) {
        // Codes 0 and 2 to 6 are served; any other code, including 1, throws NullPointerException.
        switch (ProtoUtil.getMethodCode(method)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            // Code 3 gives a new message, code 4 a new builder and code 5 the shared default.
            case 3: {
                return new ProtoSettings5();
            }
            case 4: {
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second check stops two threads from both creating a parser.
                MessageParser parser = ProtoSettings5.PARSER;
                if (parser == null) {
                    synchronized (ProtoSettings5.class) {
                        parser = ProtoSettings5.PARSER;
                        if (parser == null) {
                            parser = new SettingsHolder(ProtoSettings5.DEFAULT_INSTANCE);
                            ProtoSettings5.PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            default: {
                throw null;
            }
        }
    }
}
