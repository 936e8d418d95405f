package dalvorix;

import java.util.Map;

/**
 * Wraps another {@link ParamsListener}, calling it
 * with a {@link FieldKeyWriter} in place of the source object.
 */
public final class DelegatingWriter implements ParamsListener {

    public final ParamsListener delegate;

    public final FieldKeyWriter key;

    public DelegatingWriter(final FieldKeyWriter fieldKeyWriter, final ParamsListener delegate) {
        key = fieldKeyWriter;
        this.delegate = delegate;
    }

    @Override
    public void onEvent(final Object unused, final Map paramMap) {
        delegate.onEvent(key, paramMap);
    }

}
