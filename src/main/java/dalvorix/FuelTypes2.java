/*
 * Builds a fixed table of eight fuel types once, at class load. It exposes them as an unmodifiable
 * set and as a TreeMap that is keyed by each DialogBuilder's code.
 */
package dalvorix;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeMap;

public abstract class FuelTypes2 {
    public static final Set allTypes;
    /**
     * Because it is a TreeMap, iteration visits the codes in ascending order.
     */
    public static final TreeMap typesByCode;

    static {
        DialogBuilder[] dialogBuilderArr = {new DialogBuilder(6, 7, FuelType.DIESEL), new DialogBuilder(15, 7, FuelType.PREMIUMDIESEL), new DialogBuilder(4, 7, FuelType.LKWDIESEL), new DialogBuilder(5, 7, FuelType.SUPER95), new DialogBuilder(12, 7, FuelType.SUPER95E10), new DialogBuilder(2, 7, FuelType.PREMIUMSUPER), new DialogBuilder(9, 7, FuelType.AUTOGASLPG), new DialogBuilder(13, 7, FuelType.ADBLUE)};
        typesByCode = new TreeMap();
        EnumSet noneOf = EnumSet.noneOf(FuelType.class);
        // The bound 8 must match the array length. A repeated code would make the later entry
        // replace the earlier one in the map, while the set would still hold both types.
        for (int i = 0; i < 8; i++) {
            DialogBuilder dialogBuilder = dialogBuilderArr[i];
            noneOf.add((FuelType) dialogBuilder.type);
            typesByCode.put(dialogBuilder.code, (FuelType) dialogBuilder.type);
        }
        allTypes = Collections.unmodifiableSet(noneOf);
    }
}
