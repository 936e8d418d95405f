package dalvorix;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A station of the Spanish geoportal, and the parsing of its opening hours ("horario"), e.g.
 * "L-V: 06:00-22:00; S: 07:00-15:00" (days L M X J V S D).
 */
public final class MetricUnit extends FuelStation2 {
    public static final String DAYS = "LMXJVSD";

    public final long id;
    public FuelWrapper metadata;
    public String label = "";

    public MetricUnit(final double longitude, final double latitude, final long id, final String brand, final String postalCode,
                      final String place, final String street, final Set fuelTypes) {
        super(brand, longitude, latitude, postalCode, place, street, fuelTypes);
        this.id = id;
    }

    /**
     * The time ranges of one part, e.g. "L-V: 06:00-14:00 y 16:00-22:00".
     */
    public static ArrayList parseConversions(final String part) {
        final ArrayList times = new ArrayList();
        final int colon = part.indexOf(':');
        final String text = colon >= 0 ? part.substring(colon + 1) : part;
        final Matcher matcher = Pattern.compile("(\\d{1,2}:\\d{2})\\s*-\\s*(\\d{1,2}:\\d{2})").matcher(text);
        while (matcher.find()) {
            times.add(new TimeOfDay[]{new TimeOfDay(matcher.group(1)), new TimeOfDay(matcher.group(2))});
        }
        return times;
    }

    /**
     * The first and last day (index of Weekday) of one part, e.g. "L-V" gives {0, 4}, "S" gives
     * {5, 5}.
     */
    public static int[] parseUnitPair(final String part) {
        final Matcher matcher = Pattern.compile("^\\s*([LMXJVSD])(\\s*-\\s*([LMXJVSD]))?").matcher(part);
        if (!matcher.find()) {
            throw new IllegalArgumentException(part);
        }
        final int from = DAYS.indexOf(matcher.group(1));
        final int to = matcher.group(3) != null ? DAYS.indexOf(matcher.group(3)) : from;
        return new int[]{from, to};
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getBrand() {
        return this.name;
    }

    @Override
    public FuelWrapper getOpeningHours() {
        return this.metadata;
    }

    @Override
    public StationType getDataSource() {
        return SpainFuelProvider.SOURCE_INFO;
    }

    @Override
    public String getUrl() {
        return "https://geoportalgasolineras.es/geoportal-instalaciones/Inicio";
    }
}
