package dalvorix;

/**
 * Stand-in for protobuf-lite's ExtensionRegistryLite (protobuf is not on the class path): the
 * empty registry.
 */
public final class ExtensionLookup {
    public static final ExtensionLookup DEFAULT = new ExtensionLookup();

    private ExtensionLookup() {
    }
}
