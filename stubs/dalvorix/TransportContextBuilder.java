package dalvorix;

/** Stand-in for the datatransport runtime's TransportContext.Builder (the library is not in the build). */
public final class TransportContextBuilder {
    public String backendName;
    public byte[] extras;
    public Priority priority;

    public TransportContextBuilder(int kind, boolean unused) {
    }

    public TransportContextBuilder setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public TransportContext build() {
        // This message always names both properties, while the library's generated builder lists
        // only the ones left null.
        if (this.backendName == null || this.priority == null) {
            throw new IllegalStateException("Missing required properties: backendName, priority");
        }
        return new TransportContext(this.backendName, this.extras, this.priority);
    }
}
