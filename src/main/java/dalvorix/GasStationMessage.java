/*
 * Message type with one shared default instance, which the static block creates and registers
 * before any other use. invokeMethod answers framework requests by number.
 */
package dalvorix;

public final class GasStationMessage extends GeneratedMessageBase {
    private static final GasStationMessage DEFAULT_INSTANCE;
    private int bitField0;
    private NestedMessage stations;
    private ProtoList unknownFields;

    static {
        GasStationMessage gasStationMessage = new GasStationMessage();
        DEFAULT_INSTANCE = gasStationMessage;
        GeneratedMessageBase.registerDefaultInstance(GasStationMessage.class, gasStationMessage);
    }

    public GasStationMessage() {
        this.unknownFields = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object invokeMethod(int methodToInvoke) {
        // The code is shifted down by one. 1 gives the byte 1, 3 the message info, 4 a fresh
        // instance, 5 a wrapper around the default, and 6 the default itself. 2 and any unknown
        // code throw.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EntryMessage.class, ""});
            case 3:
                return new GasStationMessage();
            case 4:
                return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
