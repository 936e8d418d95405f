package dalvorix;

import java.util.Locale;

/**
 * How energy consumption is shown: kWh per 100 km, or per 100 miles (imperial or US distance
 * setting), in the order of the unit systems (metric, imperial, US).
 */
public enum FuelEconomyUnit {
    KWHP100KM,
    KWHP100MIIM,
    KWHP100MIUS;

    /** Formats an energy consumption given in kWh per km, per the given number of shown distance units. */
    public String formatValue(final double kWhPerKm, final double per) {
        if (this == KWHP100KM)
            return String.format(Locale.getDefault(), "%.2f kWh/%.0f km", kWhPerKm * per, per);
        return String.format(Locale.getDefault(), "%.2f kWh/%.0f mi",
            kWhPerKm * per * DistanceUnit.distanceFactors[ordinal()], per);
    }
}
