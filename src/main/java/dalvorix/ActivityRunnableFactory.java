/*
 * Turns an imported stream into a record set whose format is chosen by the mode fixed at
 * construction. The CSV modes detect the separator from the header line and read bracketed unit
 * cells from the second line to get distance and volume factors. They then parse every further
 * line into a record and drop lines that throw. Mode 3 instead opens a map file, and needs
 * mapName, and usually options, set before parseStream is called. The AdBlue and charging line
 * parsers share readTimestamp, readNumber and readText. sneakyThrow lets checked exceptions leave
 * parseStream unwrapped.
 */
package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * parseStream gives each mode's RecordSet its own kind number (0 for mode 1, 1 for mode 2, 2 for
 * other modes, 3 for mode 0, 4 for mode 4). Mode 5 returns a MunicipioImportTask instead.
 */
public final class ActivityRunnableFactory extends ImagePickerTarget {

    /**
     * Strips brackets and spaces, then matches the first three volume codes case-insensitively.
     * The match index selects the DistanceUnit by ordinal. Throws when nothing matches.
     */
    public static DistanceUnit findVolumeUnit(String unitSystem) throws Exception {
        String stripped = unitSystem.replace("[", "").replace("]", "");
        String code = stripped.trim();
        // Only indices 0 to 2 are tried, so a match always yields one of the first three
        // DistanceUnit constants. For example, " [X] " becomes "X" after the brackets are removed
        // and the text is trimmed.
        for (int i = 0; i < 3; i++) {
            if (DistanceUnit.volumeCodes[i].equalsIgnoreCase(code)) {
                return DistanceUnit.values()[i];
            }
        }
        throw new Exception("not found!");
    }
    /**
     * Read only by parseStream: 0 is AdBlue lines, 1 is charging lines, 3 is a map file, and 2, 4,
     * 5 and any other value each use their own record parser.
     */
    public final int mode;
    /** Mode 3: the name of the opened map file and the reader options. */
    public String mapName = null;
    /**
     * Passed unchanged to MapFileReader together with mapName.
     */
    public Object options = null;

    public ActivityRunnableFactory(Context activity, int mode) {
        super(activity);
        this.mode = mode;
    }
    @Override
    public final Summarizable parseStream(InputStream inputStream) throws IOException {
        if (this.mode == 0) {
            // Mode 0: column 2 of the unit row gives the distance factor and column 3 the volume
            // unit, and both stay at 1.0 when absent or unreadable.
            double volumeFactor = 1.0;
            DistanceUnit unitSystem = null;
            LinkedList linkedList = new LinkedList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    String unitRow = reader.readLine();
                    // With no unit row the split of "" yields a single empty cell, so columns[2]
                    // throws, the catch keeps factor 1.0, and the loop below finds the reader
                    // already at its end.
                    String[] columns = (unitRow != null ? unitRow : "").split("" + separator);
                    double factor = 1.0;
                    try {
                        if (columns[2].startsWith("[") && columns[2].endsWith("]")) {
                            String column = columns[2];
                            // A cell "[X]" passes "X" to parseCode; a missing column, a cell
                            // without both brackets or an unknown code all leave factor at 1.0.
                            factor = DistanceUnit.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        }
                    } catch (Exception e) {
                        factor = 1.0;
                    }
                    try {
                        if (columns[3].startsWith("[") && columns[3].endsWith("]")) {
                            String column = columns[3];
                            // The volume unit's ordinal indexes volumeFactorsQuarter; any failure
                            // leaves volumeFactor at 1.0.
                            unitSystem = findVolumeUnit(column.substring(1, column.length() - 1));
                            volumeFactor = DistanceUnit.volumeFactorsQuarter[unitSystem.ordinal()];
                        }
                    } catch (Exception e) {
                    }
                    // The same Clock value goes to every line of this import as the parser's first
                    // argument.
                    long now = Clock.getInstance().now();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            // A line that throws is skipped and later lines are still read, so one
                            // bad row never ends the import.
                            linkedList.add(parseAdblueLine(now, line, separator, factor, volumeFactor));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return new RecordSet(linkedList, 3);
        }
        if (this.mode == 1) {
            double factor = 1.0;
            LinkedList linkedList = new LinkedList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    String unitRow = reader.readLine();
                    // Mode 1 reads only a distance factor from column 2; the charging lines carry
                    // no volume unit.
                    String[] columns = (unitRow != null ? unitRow : "").split("" + separator);
                    try {
                        if (columns[2].startsWith("[") && columns[2].endsWith("]")) {
                            String column = columns[2];
                            factor = DistanceUnit.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        }
                    } catch (Exception e) {
                    }
                    long now = Clock.getInstance().now();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            linkedList.add(parseChargingLine(now, line, separator, factor));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return new RecordSet(linkedList, 0);
        } else if (this.mode == 2) {
            long now = Clock.getInstance().now();
            LinkedList linkedList = new LinkedList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    // Mode 2: the second line counts as a unit row only if it has at least 7
                    // columns and column 6 is bracketed; otherwise it is tried as a record.
                    String firstLine = reader.readLine();
                    if (firstLine == null) {
                        // A file with only a header gives an empty set of kind 1.
                        return new RecordSet(linkedList, 1);
                    }
                    String separatorText = "" + separator;
                    String[] columns = firstLine.split(separatorText);
                    double factor = 1.0;
                    boolean parsed = false;
                    if (columns.length >= 7 && columns[6].startsWith("[") && columns[6].endsWith("]")) {
                        try {
                            String column = columns[6];
                            factor = DistanceUnit.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        } catch (Exception e) {
                        }
                        // Set even when parseCode fails, so the unit row itself is never retried
                        // as a record.
                        parsed = true;
                    } else {
                        // Without a unit column the second line already holds a record.
                        try {
                            // This first record always uses factor 1.0, which is also the value
                            // factor still holds for the later lines on this path.
                            linkedList.add(FuelUtils2.parseRecord(now, firstLine, separator, 1.0));
                            parsed = true;
                        } catch (Exception e) {
                        }
                    }
                    while (true) {
                        // A false flag is only reset without reading a line, so a failing line
                        // costs one extra loop pass and is then skipped like in the other modes.
                        if (!parsed) {
                            parsed = true;
                            continue;
                        }
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            linkedList.add(FuelUtils2.parseRecord(now, line, separator, factor));
                            parsed = true;
                        } catch (Exception e) {
                            parsed = false;
                        }
                    }
                }
            }
            return new RecordSet(linkedList, 1);
        } else if (this.mode == 3) {
            // Mode 3: only a name ending in ".map", in any letter case, is opened; a null or other
            // name ends in the noMapDataFound message.
            String mapName = this.mapName;
            if (mapName != null) {
                try {
                    if (mapName.toLowerCase().endsWith(".map")) {
                        return new MapDataSource(this.context, new MapFileReader(mapName, this.options, inputStream));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // sneakyThrow itself throws; the throw keyword only satisfies the compiler's
                    // reachability check.
                    throw sneakyThrow(e);
                }
            }
            throw sneakyThrow(new Exception(this.context.getString(R.string.noMapDataFound)));
        } else if (this.mode == 4) {
            // Mode 4 reads the volume unit from column 4 and the distance unit from column 3, one
            // column further right than mode 0.
            double factor = 1.0;
            ArrayList arrayList = new ArrayList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    String unitRow = reader.readLine();
                    String[] columns = (unitRow != null ? unitRow : "").split("" + separator);
                    double volumeFactor = 1.0;
                    try {
                        if (columns[4].startsWith("[") && columns[4].endsWith("]")) {
                            String column = columns[4];
                            volumeFactor = DistanceUnit.volumeFactorsQuarter[findVolumeUnit(column.substring(1, column.length() - 1)).ordinal()];
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (columns[3].startsWith("[") && columns[3].endsWith("]")) {
                            String column = columns[3];
                            factor = DistanceUnit.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        }
                    } catch (Exception e) {
                    }
                    long now = Clock.getInstance().now();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            arrayList.add(StringBuilderUtils.parseRecord(now, line, separator, factor, volumeFactor));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return new RecordSet(arrayList, 4);
        } else if (this.mode != 5) {
            ArrayList arrayList = new ArrayList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                String unitLine = reader.readLine();
                // Both the header and the unit row are needed; otherwise an empty set of kind 2 is
                // returned.
                if (header == null || unitLine == null) {
                    return new RecordSet(arrayList, 2);
                }
                String separator = String.valueOf(CsvUtils.detectSeparator(header));
                String[] columns = unitLine.split(separator);
                double factor = 1.0;
                try {
                    if (columns[2].startsWith("[") && columns[2].endsWith("]")) {
                        String column = columns[2];
                        factor = DistanceUnit.parseCode(column.substring(1, column.length() - 1)).getFactor();
                    }
                } catch (Exception e) {
                }
                long now = Clock.getInstance().now();
                // The vehicle type is looked up once for this Clock value and passed to every
                // record.
                FieldKind vehicleType = FuelDatabase.THE_INSTANCE.getVehicle(now).type;
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        arrayList.add(StringBuilderUtils.parseEnumRecord(now, vehicleType, line, separator, factor));
                    } catch (Exception e) {
                    }
                }
            }
            return new RecordSet(arrayList, 2);
        } else {
            // Mode 5: column 0 holds the distance unit and column 1 the volume unit, each falling
            // back to METRIC when unreadable.
            ArrayList arrayList = new ArrayList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                String unitLine = reader.readLine();
                if (header == null || unitLine == null) {
                    return new MunicipioImportTask(arrayList);
                }
                char separator = CsvUtils.detectSeparator(header);
                String[] columns = unitLine.split(String.format("%c", Character.valueOf(separator)));
                DistanceUnit unitSystem = DistanceUnit.METRIC;
                try {
                    unitSystem = DistanceUnit.parseCode(columns[0].replace("[", "").replace("]", "").trim());
                } catch (Exception e) {
                }
                DistanceUnit volumeUnit = DistanceUnit.METRIC;
                try {
                    // findVolumeUnit removes the brackets itself, so the raw cell is passed.
                    volumeUnit = findVolumeUnit(columns[1]);
                } catch (Exception e) {
                }
                long now = Clock.getInstance().now();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        // Number and parse errors skip only that line, but any other exception
                        // stops reading and keeps the records read so far.
                        arrayList.add(FormatConstants.parseRecord(now, line, separator, unitSystem, volumeUnit));
                    } catch (NumberFormatException e) {
                    } catch (ParseException e) {
                    } catch (Exception e) {
                        // Any other failure ends the import.
                        break;
                    }
                }
            }
            return new MunicipioImportTask(arrayList);
        }
    }

    /** The time of the first two fields (date, time) of an exported line. */
    private static long readTimestamp(String[] f) throws Exception {
        // The date from field 0 is combined with the time from field 1 minus the parsed "00:00",
        // so only the offset within the day is added. A time of 10:30, read as hours and minutes,
        // adds 37,800,000 ms.
        return VehicleRecord.dateFormat.parse(f[0].trim()).getTime()
                + (VehicleRecord.timeFormat.parse(f[1].trim()).getTime()
                - VehicleRecord.timeFormat.parse("00:00").getTime());
    }

    private static Double readNumber(String[] f, int i) {
        // Returns null for a missing field or a blank cell, so callers can tell absent values from
        // zero; a non-blank cell goes to AmountField.parse untrimmed.
        if (i >= f.length || f[i].trim().length() == 0) {
            return null;
        }
        return AmountField.parse(f[i]);
    }

    private static String readText(String[] f, int i) {
        // Missing fields read as an empty string instead of throwing.
        return i < f.length ? f[i].trim() : "";
    }

    /**
     * One line of the AdBlue export (date, time, mileage, amount, price, currency, partial 1/0,
     * note) with the file's distance and volume factors.
     */
    public static Adblue parseAdblueLine(long vehicleId, String line, char separator, double factor,
                                         double volumeFactor) throws Exception {
        // Pattern.quote makes the separator literal and the limit -1 keeps trailing empty fields,
        // so "a;b;;" splits into 4 fields.
        String[] f = line.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
        Double mileage = readNumber(f, 2);
        Double amount = readNumber(f, 3);
        // A missing mileage becomes -1.0 and a missing amount stays null; the partial flag is true
        // only for exactly "1".
        return new Adblue(vehicleId, readTimestamp(f), mileage != null ? mileage * factor : -1.0,
                amount != null ? amount * volumeFactor : null, readNumber(f, 4), readText(f, 5),
                "1".equals(readText(f, 6)), readText(f, 7));
    }

    /**
     * One line of the charging export (date, time, mileage, kWh, price, currency, self-generated
     * 1/0, note, partial 1/0) with the file's distance factor.
     */
    public static Charging parseChargingLine(long vehicleId, String line, char separator, double factor)
            throws Exception {
        String[] f = line.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
        Double mileage = readNumber(f, 2);
        Double kwh = readNumber(f, 3);
        Double price = readNumber(f, 4);
        // A missing kWh or price becomes 0.0. The constructor receives the partial flag from field
        // 8 before the self-generated flag from field 6.
        return new Charging(vehicleId, readTimestamp(f), mileage != null ? mileage * factor : -1.0,
                kwh != null ? kwh : 0.0, price != null ? price : 0.0, readText(f, 5),
                "1".equals(readText(f, 8)), "1".equals(readText(f, 6)), readText(f, 7));
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown without a throws
     * clause. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
