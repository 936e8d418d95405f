/*
 * Stores three values and exposes them as a map keyed by Integer 0, 1 and 2. The no-argument form
 * treats the second and third values as Long. The string form parses them from a map and treats
 * them as Boolean, and `toMap` casts them the same way.
 */
package dalvorix;

import java.util.HashMap;

public final class StateSnapshot extends LogUtil {

    public final int kind;
    public Long first;
    public Object second;
    public Object third;

    public StateSnapshot() {
        super(15);
        kind = 0;
    }

    public StateSnapshot(String jsonString) {
        super(15);
        kind = 1;
        HashMap map = LogUtil.parseMap(jsonString);
        // If parsing returns null, all three fields stay null.
        if (map != null) {
            // Keys are boxed Integers. A stored value of another type throws ClassCastException.
            first = (Long) map.get(0);
            second = (Boolean) map.get(1);
            third = (Boolean) map.get(2);
        }
    }

    @Override
    public final HashMap toMap() {
        switch (kind) {
            case 0:
                HashMap map = new HashMap<>();
                map.put(0, first);
                // For kind 0, `second` and `third` must hold Long or null, or these casts throw.
                map.put(1, (Long) second);
                map.put(2, (Long) third);
                return map;

            default:
                HashMap map2 = new HashMap<>();
                map2.put(0, first);
                map2.put(1, (Boolean) second);
                map2.put(2, (Boolean) third);
                return map2;
        }
    }
}
