/*
 * Message type holding a payload field and an int value, handled through jo5's static helpers with
 * DEFAULT_INSTANCE as its prototype. The static block registers that instance, and parseFrom and
 * newBuilder both start from it. v answers requests by the ordinal from ProtoUtil.methodOrdinal: a
 * constant 1, the message info, a new instance, a builder, the default instance, or the shared
 * parser.
 */
package dalvorix;

public final class SettingsMessage3 extends jo5 {

    /**
     * Presence bits: setPayload sets bit 1, while setValue changes no bit.
     */
    private int zza;
    private SettingsPayload zzb;
    private int zzc;
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    private static volatile MessageParser PARSER;

    static {
        jo5.t(SettingsMessage3.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage3 parseFrom(vn5 data, co5 extensions) {
        return (SettingsMessage3) jo5.m(DEFAULT_INSTANCE, data, extensions);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.q();
    }

    public final int getValue() {
        return zzc;
    }

    public final void setPayload(SettingsPayload zzb) {
        this.zzb = zzb;
        zza |= 1;
    }

    public final void setValue(int zzc) {
        this.zzc = zzc;
    }

    public final SettingsPayload getPayload() {
        SettingsPayload payload = this.zzb;
        // An unset payload reads as the payload's default instance, never as null.
        return payload == null ? SettingsPayload.getDefaultInstance() : payload;
    }

    @Override
    public final Object v(int i, jo5 message) {
        Object[] objArr;
        int ordinal = ProtoUtil.methodOrdinal(i);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            objArr = new Object[]{"", "", ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
        }
        if (ordinal == 3) {
            return new SettingsMessage3();
        }
        if (ordinal == 4) {
            return new SettingsBuilder(DEFAULT_INSTANCE);
        }
        if (ordinal == 5) {
            return DEFAULT_INSTANCE;
        }
        if (ordinal != 6) {
            // Any ordinal not handled above throws a NullPointerException.
            throw null;
        }
        // Double-checked locking on the volatile PARSER creates a single parser lazily, on first
        // request.
        MessageParser parser = PARSER;
        if (parser == null) {
            synchronized (SettingsMessage3.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new InstanceParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
}
