package dalvorix;

import java.util.function.ToDoubleFunction;

/**
 * A station's coordinate as a sort key: kind 2 the latitude, kind 3 the longitude.
 */
public final class CoordinateKey implements ToDoubleFunction {
    public final int kind;

    public CoordinateKey(final int kind) {
        this.kind = kind;
    }

    @Override
    public double applyAsDouble(final Object value) {
        final PriceRequest station = (PriceRequest) value;
        return this.kind == 2 ? station.getLatitude() : station.getLongitude();
    }
}
