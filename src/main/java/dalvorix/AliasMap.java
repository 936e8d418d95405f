package dalvorix;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The user's vehicle order (getInstance): vehicle id to list position, kept in the preferences as
 * "pos.&lt;position&gt;.vehicle" = vehicle id (written by VehicleListActivity3.onPause).
 * Built with a capacity, it is a lookup of fuel types by their names and aliases.
 */
public final class AliasMap {
    private static AliasMap instance;

    public final HashMap<Long, Integer> positions = new HashMap<>();
    /** Name or alias to fuel type. */
    public final TreeMap<String, Object> lookup = new TreeMap<>();

    public AliasMap(int capacity) {
    }

    /**
     * Maps each type's name and its aliases (aliases[i] belongs to types[i]) to the type.
     */
    public final void addAliases(Object[] types, String[][] aliases) {
        for (int i = 0; i < types.length; i++) {
            lookup.put(types[i].toString(), types[i]);
            if (i < aliases.length) {
                for (String alias : aliases[i]) {
                    lookup.put(alias, types[i]);
                }
            }
        }
    }

    /** The accessibility description of one cell of a collection. */
    public static AccessibilityNodeInfoCompat.CollectionItemInfoCompat obtainItemInfo(boolean selected, int rowIndex,
            int rowSpan, int columnIndex, int columnSpan) {
        return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rowIndex, rowSpan, columnIndex, columnSpan,
                false, selected);
    }

    private AliasMap() {
        PrefsEditor prefs = AppPreferences.getInstance();
        for (int pos = 0; ; pos++) {
            String key = String.format(Locale.US, "pos.%d.vehicle", pos);
            if (!prefs.preferences.contains(key)) {
                break;
            }
            // a key left over from a longer list (onPause writes only the current positions)
            // keeps a vehicle's position read before it
            positions.putIfAbsent(prefs.getLong(key, -1L), pos);
        }
    }

    public static synchronized AliasMap getInstance() {
        if (instance == null) {
            instance = new AliasMap();
        }
        return instance;
    }
}
