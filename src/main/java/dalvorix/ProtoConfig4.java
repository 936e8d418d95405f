/*
 * Message type with three message fields and an int. Its single default instance is created and
 * registered under this class when the class loads, and invokeMethod returns the object for each
 * requested operation.
 */
package dalvorix;

public final class ProtoConfig4 extends GeneratedMessageBase {
    private static final ProtoConfig4 DEFAULT_INSTANCE;
    private GasStationMessage zze;
    private SecondFieldType zzf;
    private ProtoCounter zzg;
    private int zzd;

    static {
        final ProtoConfig4 type;
        DEFAULT_INSTANCE = (type = new ProtoConfig4());
        GeneratedMessageBase.registerDefaultInstance(ProtoConfig4.class, (GeneratedMessageBase)type);
    }

    // i - 1 selects the requested message operation
    @Override
    public final Object invokeMethod(final int i) {
        // Example: i = 1 yields the byte 1 and i = 6 the default instance. i = 2, and any value
        // outside 1 to 6, reaches default, where throw null raises NullPointerException.
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] array = { "", "", "", "" };
                return new RawMessageInfo(ProtoConfig4.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new ProtoConfig4();
            }
            case 4: {
                return new ProtoDefaultWrapper(ProtoConfig4.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoConfig4.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }

}
