package dalvorix;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the datatransport runtime's EventInternal (the library is not in the build): metadata only. */
public final class EventRecord {
    public final Map<String, String> metadata;

    public EventRecord(Map<String, String> metadata) {
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public EventRecordBuilder toBuilder() {
        EventRecordBuilder builder = new EventRecordBuilder();
        builder.metadata.putAll(this.metadata);
        return builder;
    }
}
