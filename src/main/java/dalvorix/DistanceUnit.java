/*
 * Unit systems (metric, imperial, US) with parallel tables of names, codes and factors for
 * distance and volume. Every lookup indexes a table by ordinal(), so each table's order must match
 * the order METRIC, IMPERIAL, US. parseCode and parseName scan those tables for a case-insensitive
 * match and throw when none fits.
 */
package dalvorix;

import java.util.Locale;

public enum DistanceUnit {
    METRIC,
    IMPERIAL,
    US;

    public static final String[] distanceNames = {"Kilometers", "Miles", "Miles"};
    public static final String[] distanceNamesDe = {"Kilometer", "Meilen", "Meilen"};
    public static final String[] distanceCodes = {"", "", ""};
    /**
     * getFactor reads this table: 1 for METRIC and 1.609344 for both mile-based systems.
     */
    public static final double[] distanceFactors = {1.0d, 1.609344d, 1.609344d};
    public static final String[] volumeNames = {"Liters", "UK-Gallons", "US-Gallons"};
    public static final String[] volumeNamesDe = {"Liter", "UK-Gallonen", "US-Gallonen"};
    public static final String[] volumeCodes = {"", "", ""};
    public static final double[] volumeFactors = {1.0d, 4.54609d, 3.785412d};
    public static final String[] nameLocalized = {"", "", ""};

    public static DistanceUnit parseCode(String code) throws Exception {
        // The fixed bound 3 is the number of constants; a new constant would need this bound and
        // every table extended.
        for (int i = 0; i < 3; i++) {
            if (distanceCodes[i].equalsIgnoreCase(code)) {
                return values()[i];
            }
        }
        throw new Exception("not found!");
    }

    public static DistanceUnit parseName(String name) throws Exception {
        for (int i = 0; i < 3; i++) {
            if (nameLocalized[i].equalsIgnoreCase(name)) {
                return values()[i];
            }
        }
        throw new Exception("not found!");
    }

    public final double getFactor() {
        return distanceFactors[ordinal()];
    }

    public final String getCode() {
        return distanceCodes[ordinal()];
    }

    public final String toString() {
        String language;
        try {
            // getISO3Language can throw when no three-letter code exists, so the fallback "???"
            // keeps toString from failing.
            language = Locale.getDefault().getISO3Language();
        } catch (Exception ignored) {
            language = "???";
        }
        if (language.equalsIgnoreCase("")) {
            return descriptionsDe[ordinal()];
        }
        return descriptions[ordinal()];
    }

    /**
     * Holds a quarter of each gallon factor, for example 4.54609 / 4 = 1.1365225 for IMPERIAL. It
     * is declared after volumeFactors, so that array is already filled when this initialiser runs.
     */
    public static final double[] volumeFactorsQuarter = {1.0d, DistanceUnit.volumeFactors[1] / 4.0d, DistanceUnit.volumeFactors[2] / 4.0d};
    public static final String[] descriptions = {"Metric system (SI)", "Imperial system", "US customary system"};
    public static final String[] descriptionsDe = {"Metrisches System (SI)", "Imperiales Ma\u00dfsystem", "US Ma\u00dfsystem"};
}
