/*
 * Static two-way lookup between fuel types and their display names. It is filled once, during
 * class initialization, from nine type-name pairs held in AdAdapter objects, where adapter is the
 * type and listener the name. Names are kept as a list per type so one type could carry several,
 * while each name maps back to one type.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.TreeMap;

public abstract class FuelTypes {
    public static final EnumMap NAMES_BY_TYPE=new EnumMap(FuelType.class);
    public static final TreeMap TYPES_BY_NAME=new TreeMap();

    static {
        AdAdapter AdAdapter=new AdAdapter(FuelType.DIESEL, "Gasóleo simples");
        AdAdapter AdAdapter2=new AdAdapter(FuelType.PREMIUMDIESEL, "Gasóleo especial");
        AdAdapter AdAdapter3=new AdAdapter(FuelType.BIODIESEL, "Biodiesel B15");
        AdAdapter AdAdapter4=new AdAdapter(FuelType.SUPER95, "Gasolina simples 95");
        AdAdapter AdAdapter5=new AdAdapter(FuelType.SUPER98, "Gasolina 98");
        AdAdapter AdAdapter6=new AdAdapter(FuelType.SUPER95PLUS, "Gasolina especial 95");
        AdAdapter AdAdapter7=new AdAdapter(FuelType.SUPER98PLUS, "Gasolina especial 98");
        AdAdapter AdAdapter8=new AdAdapter(FuelType.AUTOGASLPG, "GPL Auto");
        AdAdapter AdAdapter9=new AdAdapter(FuelType.ERDGASCNG, "GNC (gás natural comprimido) - €/kg");
        for (AdAdapter entry : new AdAdapter[]{AdAdapter, AdAdapter2, AdAdapter3, AdAdapter4, AdAdapter5, AdAdapter6, AdAdapter7, AdAdapter8, AdAdapter9}) {
            final EnumMap nameByType = NAMES_BY_TYPE;
            final FuelType fuelType = (FuelType) entry.adapter;
            final String str = (String) entry.listener;
            // A type's list is created on first use; with the nine distinct types here, every list
            // ends up holding one name.
            if (nameByType.get(fuelType)==null) {
                nameByType.put(fuelType, new ArrayList());
            }
            ((List)nameByType.get(fuelType)).add(str);
            // A repeated name would replace the earlier type in this map.
            TYPES_BY_NAME.put(str, fuelType);
        }
    }


    /**
     * Returns the stored list itself, or null for a type with no registered name.
     */
    public static List getNamesFor(final FuelType fuelType) {
        synchronized (FuelTypes.NAMES_BY_TYPE) {
            return (List)FuelTypes.NAMES_BY_TYPE.get(fuelType);
        }
    }

    /**
     * The TreeMap uses String ordering, so only an exact, case-sensitive match finds a type, and a
     * null name throws NullPointerException.
     */
    public static FuelType fromName(final String s) {
        synchronized (FuelTypes.TYPES_BY_NAME) {
            return (FuelType)FuelTypes.TYPES_BY_NAME.get(s);
        }
    }
}
