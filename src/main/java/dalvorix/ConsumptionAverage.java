package dalvorix;

import java.util.Locale;

/**
 * How average consumption is shown, in the order of the unit systems (metric, imperial, US):
 * litres per 100 km, or miles per UK or US gallon.
 */
public enum ConsumptionAverage {
    L_PER_100_KM,
    MPG_IMPERIAL,
    MPG_US;

    /** Formats a fuel consumption given in litres per km; per is the metric base (100 km). */
    public String format(final double litresPerKm, final double per) {
        if (this == L_PER_100_KM)
            return String.format(Locale.getDefault(), "%.2f l/%.0f km", litresPerKm * per, per);
        if (litresPerKm <= 0)
            return "-";
        final double milesPerGallon = DistanceUnit.volumeFactors[ordinal()]
            / (litresPerKm * DistanceUnit.distanceFactors[ordinal()]);
        return String.format(Locale.getDefault(), "%.1f mpg", milesPerGallon);
    }

    /** Formats an energy consumption given in kWh per km, per 100 km or per 100 mi. */
    public String formatValue(final double kWhPerKm, final double per) {
        if (this == L_PER_100_KM)
            return String.format(Locale.getDefault(), "%.2f kWh/%.0f km", kWhPerKm * per, per);
        return String.format(Locale.getDefault(), "%.2f kWh/%.0f mi",
            kWhPerKm * per * DistanceUnit.distanceFactors[ordinal()], per);
    }
}
