package dalvorix;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the datatransport runtime's EventInternal.Builder (the library is not in the build). */
public final class EventRecordBuilder {
    public final Map<String, String> metadata = new HashMap<>();

    public EventRecordBuilder addMetadata(String name, String value) {
        this.metadata.put(name, value);
        return this;
    }

    public EventRecord build() {
        return new EventRecord(this.metadata);
    }
}
