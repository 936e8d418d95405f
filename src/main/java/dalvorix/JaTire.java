package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tire of a tire record: position, season, optional tread depth in mm, and whether it was
 * renewed.
 */
public final class JaTire {
    public final TireEntry position;
    public final TireType type;
    public final Double treadDepth;
    public final boolean renewed;

    public JaTire(TireEntry position, TireType type, Double treadDepth, boolean renewed) {
        this.position = position;
        this.type = type;
        this.treadDepth = treadDepth;
        this.renewed = renewed;
    }

    /** The object TireRecord(Cursor) reads back. */
    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("position", position.name());
        object.put("type", type.name());
        if (treadDepth != null) {
            object.put("treadDepthInMm", treadDepth.doubleValue());
        }
        object.put("renewed", renewed);
        return object;
    }
}
