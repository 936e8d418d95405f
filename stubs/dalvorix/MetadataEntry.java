package dalvorix;

/** Stand-in for the datatransport runtime's metadata pair of an event (the library is not in the build). */
public final class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
