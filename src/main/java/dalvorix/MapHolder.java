package dalvorix;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a map of attached targets by key.
 */
public class MapHolder {
    public final Map map = new HashMap();
}
