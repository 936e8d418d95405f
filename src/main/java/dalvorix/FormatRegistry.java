package dalvorix;

import java.util.HashMap;

public abstract class FormatRegistry {
    public static final HashMap registry;

    static {
        HashMap map = new HashMap();
        registry = map;
        map.put("zip", MathUtils.class);
        map.put("sqlite", CamConstants.class);
        map.put("mbtiles", DisplayUtils.class);
        map.put("gemf", MenuItemBuilder.class);
    }
}
