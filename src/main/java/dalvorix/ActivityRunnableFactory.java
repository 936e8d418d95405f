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
 * Parses imported CSV-style streams or map files into the record container chosen by mode.
 */
public final class ActivityRunnableFactory extends ImagePickerTarget {

    /**
     * Strips brackets and spaces, then matches the first three volume codes case-insensitively.
     * The match index selects the UnitSystem by ordinal. Throws when nothing matches.
     */
    public static UnitSystem findVolumeUnit(String unitSystem) throws Exception {
        String stripped = unitSystem.replace("[", "").replace("]", "");
        String code = stripped.trim();
        for (int i = 0; i < 3; i++) {
            if (UnitSystem.volumeCodes[i].equalsIgnoreCase(code)) {
                return UnitSystem.values()[i];
            }
        }
        throw new Exception("not found!");
    }
    public final int mode;
    public ActivityRunnableFactory(Context activity, int mode) {
        super(activity);
        this.mode = mode;
    }
    @Override
    public final Summarizable parseStream(InputStream inputStream) throws IOException {
        if (this.mode == 0) {
            double volumeFactor = 1.0;
            UnitSystem unitSystem = null;
            LinkedList linkedList = new LinkedList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    // split treats the separator as a regular expression, so a regex metacharacter
                    // splits differently from the plain character.
                    String[] columns = reader.readLine().split("" + separator);
                    double factor = 1.0;
                    try {
                        // A missing column or an unknown code leaves factor at 1.0.
                        if (columns[2].startsWith("[") && columns[2].endsWith("]")) {
                            String column = columns[2];
                            factor = UnitSystem.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        }
                    } catch (Exception e) {
                        factor = 1.0;
                    }
                    try {
                        if (columns[3].startsWith("[") && columns[3].endsWith("]")) {
                            String column = columns[3];
                            unitSystem = UnitSystem.parseVolumeCode(column.substring(1, column.length() - 1));
                            // The volume factor is indexed by the unit's ordinal.
                            volumeFactor = UnitSystem.volumeFactorsQuarter[unitSystem.ordinal()];
                        }
                    } catch (Exception e) {
                    }
                    // One timestamp is taken for all rows of this import.
                    long now = TimeSource.instance().now();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            linkedList.add(ProtoUtil.parseWithUnits(now, line, separator, factor, volumeFactor));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return new PurchaseParams(1, linkedList);
        }
        if (this.mode == 1) {
            double factor = 1.0;
            LinkedList linkedList = new LinkedList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    String[] columns = reader.readLine().split("" + separator);
                    try {
                        if (columns[2].startsWith("[") && columns[2].endsWith("]")) {
                            String column = columns[2];
                            factor = UnitSystem.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        }
                    } catch (Exception e) {
                    }
                    long now = TimeSource.instance().now();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            linkedList.add(ProtoUtil.parseWithFactor(now, line, separator, factor));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return new RecordSet(linkedList, 0);
        } else if (this.mode == 2) {
            long now = TimeSource.instance().now();
            LinkedList linkedList = new LinkedList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    String firstLine = reader.readLine();
                    String separatorText = "" + separator;
                    String[] columns = firstLine.split(separatorText);
                    double factor = 1.0;
                    boolean parsed = false;
                    // The unit row is recognised only with at least 7 columns and a bracketed
                    // seventh column.
                    if (columns.length >= 7 && columns[6].startsWith("[") && columns[6].endsWith("]")) {
                        try {
                            String column = columns[6];
                            factor = UnitSystem.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        } catch (Exception e) {
                        }
                        parsed = true;
                    } else {
                        // Without a unit column the second line already holds a record.
                        try {
                            linkedList.add(FuelUtils2.parseRecord(now, firstLine, separator, 1.0));
                            parsed = true;
                        } catch (Exception e) {
                        }
                    }
                    while (true) {
                        if (!parsed) {
                            parsed = true;
                            continue;
                        }
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // A row that fails to parse is skipped, and reading continues with the
                        // next line.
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
            // Only names ending in ".map", in any case, are opened. Anything else fails with
            // noMapDataFound.
            String mapName = this.mapName;
            if (mapName != null) {
                try {
                    if (mapName.toLowerCase().endsWith(".map")) {
                        return new MapDataSource(this.context, new MapFileReader(mapName, this.options, inputStream));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reader failures are printed and rethrown unchanged as unchecked.
                    throw sneakyThrow(e);
                }
            }
            throw sneakyThrow(new Exception(this.context.getString(R.string.noMapDataFound)));
        } else if (this.mode == 4) {
            double factor = 1.0;
            ArrayList arrayList = new ArrayList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                if (header != null) {
                    char separator = CsvUtils.detectSeparator(header);
                    String[] columns = reader.readLine().split("" + separator);
                    double volumeFactor = 1.0;
                    try {
                        // In this mode, column 4 carries the volume unit and column 3 the distance
                        // unit.
                        if (columns[4].startsWith("[") && columns[4].endsWith("]")) {
                            String column = columns[4];
                            volumeFactor = UnitSystem.volumeFactorsQuarter[UnitSystem.parseVolumeCode(column.substring(1, column.length() - 1)).ordinal()];
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (columns[3].startsWith("[") && columns[3].endsWith("]")) {
                            String column = columns[3];
                            factor = UnitSystem.parseCode(column.substring(1, column.length() - 1)).getFactor();
                        }
                    } catch (Exception e) {
                    }
                    long now = TimeSource.instance().now();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        try {
                            arrayList.add(FragmentEffectUtils.parseRecord(now, line, separator, factor, volumeFactor));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return new PurchaseParams(7, arrayList);
        } else if (this.mode != 5) {
            // Every mode other than 0 to 5 lands here.
            ArrayList arrayList = new ArrayList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                String unitLine = reader.readLine();
                String separator = String.valueOf(CsvUtils.detectSeparator(header));
                String[] columns = unitLine.split(separator);
                double factor = 1.0;
                try {
                    if (columns[2].startsWith("[") && columns[2].endsWith("]")) {
                        String column = columns[2];
                        factor = UnitSystem.parseCode(column.substring(1, column.length() - 1)).getFactor();
                    }
                } catch (Exception e) {
                }
                long now = TimeSource.instance().now();
                // Rows take the type of the vehicle current at import time.
                FieldKind vehicleType = FuelDatabase.THE_INSTANCE.getVehicle(now).type;
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        arrayList.add(FragmentEffectUtils.parseEnumRecord(now, vehicleType, line, separator, factor));
                    } catch (Exception e) {
                    }
                }
            }
            return new AppSettings(9, arrayList);
        } else {
            ArrayList arrayList = new ArrayList();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String header = reader.readLine();
                String unitLine = reader.readLine();
                char separator = CsvUtils.detectSeparator(header);
                String[] columns = unitLine.split(String.format("%c", Character.valueOf(separator)));
                UnitSystem unitSystem = UnitSystem.METRIC;
                try {
                    // Falls back to METRIC when column 0 does not parse.
                    unitSystem = UnitSystem.parseCode(columns[0].replace("[", "").replace("]", "").trim());
                } catch (Exception e) {
                }
                UnitSystem volumeUnit = UnitSystem.METRIC;
                try {
                    volumeUnit = findVolumeUnit(columns[1]);
                } catch (Exception e) {
                }
                long now = TimeSource.instance().now();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        // Number and date errors skip the row. Rows read before any other failure
                        // are kept.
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

    /**
     * Throws a checked exception without declaring it. The unchecked cast does not wrap it. The
     * return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
