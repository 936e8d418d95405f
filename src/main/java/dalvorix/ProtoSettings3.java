/*
 * A protobuf-lite-style message with an optional config sub-message and an int value; its builder
 * type is `OverlayRequest`. Bit 0 of `bitField0_` records that a config was set. `dynamicMethod`
 * serves the runtime's requests for info, instances, builders, the default instance and a lazily
 * created parser.
 */
package dalvorix;

public final class ProtoSettings3 extends ProtoMessage {
    private static final ProtoSettings3 DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    /**
     * Bit 0 is set by `setConfig`; no method here clears it.
     */
    private int bitField0_;
    private ProtoConfig3 config_;
    private int value_;

    static {
        ProtoSettings3 defaultInstance = new ProtoSettings3();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(ProtoSettings3.class, defaultInstance);
    }

    public static OverlayRequest newBuilder() {
        return (OverlayRequest) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettings3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ProtoConfig3 getConfig() {
        ProtoConfig3 defaultObj = this.config_;
        // An unset config reads as the shared default instance, so callers never receive null
        // here.
        return defaultObj == null ? ProtoConfig3.getDefaultInstance() : defaultObj;
    }

    public final int getValue() {
        return value_;
    }

    public final void setConfig(ProtoConfig3 v) {
        this.config_ = v;
        this.bitField0_ |= 1;
    }

    public final void setValue(int v) {
        // Unlike `setConfig`, this setter records no presence bit.
        this.value_ = v;
    }

    @Override
    public final Object dynamicMethod(int op, ProtoMessage arg2) {
        switch (ProtoUtil.toIndex(op)) {

            // The position of `default` in the switch does not matter. Any unlisted index throws
            // `NullPointerException` through `throw null`.
            default:
                throw null;

            // memoized initialization state
            case 0: {
                return (byte) 1;
            }

            // parser
            case 6: {
                ProtoParser parser;
                // Double-checked creation: only one parser is built and published through the
                // volatile field.
                if ((parser = PARSER) == null) {
                    synchronized (ProtoSettings3.class) {
                        if ((parser = PARSER) == null) {
                            parser = new SettingsHolder(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }

            // default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }

            // new instance
            case 3: {
                return new ProtoSettings3();
            }

            // new builder
            case 4: {
                return new OverlayRequest(DEFAULT_INSTANCE);
            }

            // message info
            case 2: {
                final Object[] objects = new Object[]{"", "", ""};
                String info = "";
                return new RawMessageInfo2(DEFAULT_INSTANCE, info, objects);
            }
        }
    }
}
