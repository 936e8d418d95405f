/*
 * A lite protocol buffer message with a single shared default instance, which is registered with
 * ContextHolderBase when the class loads. dynamicMethod answers according to the case that
 * ProtoUtil.kindOf maps the request to. Case 0 returns byte 1, case 2 returns message info built
 * around the default instance, case 3 returns a new empty message, case 4 returns a MessageWrapper
 * around the default, case 5 returns the default itself, and case 6 returns a parser that is
 * created lazily.
 */
package dalvorix;

public final class FuelMessage extends ContextHolderBase {
    public static final int TYPE_SIX = 6;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final FuelMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int count;
    private int id;
    /**
     * Starts as the shared empty list rather than null.
     */
    private ItemList items = EmptyLists.EMPTY_LIST;
    private SubMessage first;
    private SubMessage second;
    private SubMessage third;

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set and registered before dynamicMethod
        // can read it.
        FuelMessage fuelMessage = new FuelMessage();
        DEFAULT_INSTANCE = fuelMessage;
        ContextHolderBase.registerDefaultInstance(FuelMessage.class, fuelMessage);
    }

    @Override // dalvorix.ContextHolderBase
    public final Object dynamicMethod(int kind, ContextHolderBase ref) {
        switch (ProtoUtil.kindOf(kind)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", SubMessage.class, ""};
                FuelMessage fuelMessage = DEFAULT_INSTANCE;
                String info = "";
                return new RawMessageInfo2(fuelMessage, info, objArr);
            case 3:
                return new FuelMessage();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // PARSER is volatile, so the unlocked read is checked again under the class lock.
                // Racing threads therefore store only one parser.
                if (parser == null) {
                    synchronized (FuelMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new SettingsHolder(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any unmapped case, including 1, ends here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
