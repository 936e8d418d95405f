package dalvorix;

import java.util.LinkedHashMap;

/**
 * The fields of the units page by key.
 */
public final class EncoderParams {
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    public EncoderParams put(final String key, final Object field) {
        fields.put(key, field);
        return this;
    }

    public Object findByKey(final String key) {
        return fields.get(key);
    }
}
