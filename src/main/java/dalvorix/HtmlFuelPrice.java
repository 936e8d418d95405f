package dalvorix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A price read from a French station page: the fuel's label (FranceStationProvider.fuelLabelMap)
 * followed, after any tags, by the price, e.g. "<td>Gazole</td><td>1.789</td>".
 */
public final class HtmlFuelPrice extends FuelPrice {
    public HtmlFuelPrice(final FuelType fuelType, final String html) {
        super();
        this.fuelType = fuelType;
        this.label = FranceStationProvider.fuelLabelMap.get(fuelType);
        final Matcher matcher = Pattern.compile(">\\s*" + Pattern.quote(this.label) + "\\s*<(?:[^0-9]*?)(\\d+[.,]\\d+)").matcher(html);
        if (!matcher.find()) {
            throw new IllegalArgumentException(this.label);
        }
        this.setPrice(Double.parseDouble(matcher.group(1).replace(',', '.')));
    }
}
