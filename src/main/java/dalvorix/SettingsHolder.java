/*
 * Stores a ContextHolderBase for MessageParser use. The static initializer reads
 * ExtensionLookup.DEFAULT and ProtoInternal.initMarker.
 */
package dalvorix;

public final class SettingsHolder implements MessageParser {
    public final ContextHolderBase settings;

    public SettingsHolder(ContextHolderBase settings) {
        this.settings = settings;
    }

    static {
        ExtensionLookup registry = ExtensionLookup.DEFAULT;
        int marker = ProtoInternal.initMarker;
    }
}
