package dalvorix;

/**
 * Stand-in for protobuf's ExtensionRegistryLite (see KeyDataStandIn).
 */
public final class ProtoRegistry {
    public static final ProtoRegistry DEFAULT = new ProtoRegistry();
    public static final ProtoRegistry REGISTRY = DEFAULT;
}
