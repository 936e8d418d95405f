package dalvorix;

import java.util.function.ToLongFunction;

/**
 * A station's id as a sort key (kind 1).
 */
public final class LongKey implements ToLongFunction {
    public final int kind;

    public LongKey(final int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(final Object value) {
        return ((PriceRequest) value).getId();
    }
}
