package dalvorix;

import java.util.TreeMap;

/**
 * Maps a provider's names of fuels to fuel types; one type can have several names.
 */
public final class VehicleSorter {
    public final int size;
    public final Object aliasMap = new TreeMap();

    public VehicleSorter(final int size) {
        this.size = size;
    }

    /**
     * names[i] are the names of types[i].
     */
    public final void addAliases(final FuelType[] types, final String[][] names) {
        for (int i = 0; i < types.length && i < names.length; i++) {
            for (final String name : names[i]) {
                ((TreeMap) this.aliasMap).put(name, types[i]);
            }
        }
    }
}
