/*
 * Message class with three strings and a flag, using the same dispatch as ProtoConfig. v maps
 * codes through ProtoUtil.getMethodKind to the default instance, message info, a new instance, a
 * MessageWrapper builder, the constant 1 or a shared parser.
 */
package dalvorix;

public final class ProtoSettings extends jo5 {
    private static final ProtoSettings defaultInstance = new ProtoSettings();
    private static volatile MessageParser parser;
    private int bitField;
    private String extra = "";
    private String name = "";
    private boolean flag;
    private String value = "";

    @Override
    public final Object v(int type, jo5 message) {
        switch (ProtoUtil.getMethodKind(type)) {
            case 5:
                return defaultInstance;
            case 2:
                return new RawMessageInfo2(defaultInstance,
                        "",
                        new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoSettings();
            case 4:
                return new MessageWrapper(defaultInstance);
            case 0:
                return (byte) 1;
            case 6:
                // The parser is created at most once, under the class lock, and published through
                // the volatile field.
                var parsr = parser;
                if (parsr == null) {
                    synchronized (ProtoSettings.class) {
                        parsr = parser;
                        if (parsr == null)
                            parser = parsr = new SettingsHolder(defaultInstance);
                    }
                }
                return parsr;
            default:
                throw null;
        }
    }

    static {
        // Runs after defaultInstance is assigned, because static initializers run in textual order
        // and the field initializer comes first.
        jo5.t(ProtoSettings.class, defaultInstance);
    }
}
