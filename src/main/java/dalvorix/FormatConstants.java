package dalvorix;

import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * The refueling CSV format: version and the line parser that reads back Refueling.toExportLine.
 */
public final class FormatConstants {
    /** Version of the export formats (CSV lines and the edit extras). */
    public static final int VERSION = 1;
    public static final int formatVersion = VERSION;

    private FormatConstants() {
    }

    /**
     * Parses one line: mileage, quantity, price, currency, date, time, partial 1/0, note, fuel.
     * Mileage and quantity are converted from the file's units into the stored ones.
     */
    public static Refueling parseRecord(long vehicleId, String line, char separator, DistanceUnit distanceUnit,
                                        DistanceUnit volumeUnit) throws ParseException {
        String[] cols = line.split(Pattern.quote(String.valueOf(separator)), -1);
        double mileage = Double.parseDouble(cols[0].trim().replace(',', '.')) * distanceUnit.getFactor();
        double quantity = Double.parseDouble(cols[1].trim().replace(',', '.')) * DistanceUnit.volumeFactors[volumeUnit.ordinal()];
        double price = Double.parseDouble(cols[2].trim().replace(',', '.'));
        String currency = cols[3].trim();
        long timestamp = VehicleRecord.dateTimeFormat.parse(cols[4].trim() + " " + cols[5].trim()).getTime();
        boolean partial = Integer.parseInt(cols[6].trim()) != 0;
        String note = cols.length > 7 ? cols[7].trim() : "";
        String fuel = cols.length > 8 ? cols[8].trim() : "";
        return new Refueling(vehicleId, timestamp, mileage, quantity, price, currency, partial, note, fuel);
    }
}
