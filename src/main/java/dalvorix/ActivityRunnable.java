/*
 * CSV export of one kind of vehicle entry. writeTo uses the kind to choose the column titles,
 * units, entry list and result texts. It writes the two header rows built by line, then each
 * entry's own CSV text through writeLine, counting them. It returns a message with that count and
 * a title. Kind 4 and any kind not listed export tires.
 */
package dalvorix;

import android.app.Activity;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Writes the selected vehicle's entries of a list screen as CSV: a row of column titles, a row
 * of units, then one line per entry. Kinds: 1 chargings, 2 expenses, 3 oil, 4 tires.
 */
public final class ActivityRunnable extends ExportBase {
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    /**
     * Builds the title row and the unit row in one pass. A null unit leaves an empty cell, but its
     * separator is still written so the columns line up. For example, titles {Date, Mileage},
     * units {null, "km"} and separator ';' give "Date;Mileage\n;[km]\n".
     */
    private static String line(int[] titleIds, String[] units) {
        char sep = AttrStrings.csvSeparator();
        StringBuilder titles = new StringBuilder();
        StringBuilder unitRow = new StringBuilder();
        for (int i = 0; i < titleIds.length; i++) {
            if (i > 0) {
                titles.append(sep);
                unitRow.append(sep);
            }
            // Title resources can hold line breaks: a hyphen followed by a break is removed and
            // other breaks become spaces, so each title stays on one CSV row.
            titles.append(DalvoRixApp.getInstance().getString(titleIds[i]).replace("-\n", "").replace('\n', ' '));
            // units is indexed with the same i, so it must be at least as long as titleIds.
            if (units[i] != null) {
                unitRow.append('[').append(units[i]).append(']');
            }
        }
        return titles.append('\n').append(unitRow).append('\n').toString();
    }

    /**
     * Adds a newline only when the entry text lacks one, so texts that already end in a newline
     * produce no blank line.
     */
    private static void writeLine(BufferedWriter writer, String line) throws IOException {
        writer.write(line);
        if (!line.endsWith("\n")) {
            writer.write('\n');
        }
    }

    @Override
    public final InfoRecord writeTo(BufferedOutputStream output) throws IOException {
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        // The selected vehicle is read once, so every row comes from the same vehicle even if the
        // selection changes during the export.
        final long vehicleId = Clock.getInstance().getSelectedVehicleId();
        final String km = UnitUtils.getDistanceLabel();
        int count = 0;
        final int resultId;
        final int titleId;
        // Written as UTF-8; closing the writer at the end of the try also closes the output
        // stream.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"))) {
            switch (this.kind) {
                case 1: {
                    writer.write(line(new int[] {R.string.date, R.string.time, R.string.mileage, R.string.charging,
                                    R.string.price, R.string.currency, R.string.selfGenerated, R.string.note,
                                    R.string.partialFilling},
                            new String[] {null, null, km, "kWh", null, null, null, null, null}));
                    // Charging rows use toCsvLine; each entry class supplies its own line text,
                    // and the column order of that text must match the titles above.
                    ArrayList<Charging> list = db.getChargingsForVehicle(vehicleId);
                    for (Charging c : list) {
                        writeLine(writer, c.toCsvLine());
                        count++;
                    }
                    resultId = R.string.exportedXChargings;
                    titleId = R.string.exportChargings;
                    break;
                }
                case 2: {
                    writer.write(line(new int[] {R.string.date, R.string.time, R.string.type, R.string.name,
                                    R.string.amount, R.string.currency, R.string.mileage, R.string.note},
                            new String[] {null, null, null, null, null, null, km, null}));
                    ArrayList<ExpenseEntry> list = db.getExpensesForVehicle(vehicleId, false);
                    for (ExpenseEntry e : list) {
                        writeLine(writer, e.toFormattedString());
                        count++;
                    }
                    resultId = R.string.exportedXExpenses;
                    titleId = R.string.exportExpenses;
                    break;
                }
                case 3: {
                    writer.write(line(new int[] {R.string.date, R.string.time, R.string.type, R.string.mileage,
                                    R.string.quantity, R.string.note},
                            new String[] {null, null, null, km, UnitUtils.getVolumeLabel(), null}));
                    ArrayList<OilEntry> list = db.getOilsForVehicle(vehicleId);
                    for (OilEntry o : list) {
                        writeLine(writer, o.toCsv());
                        count++;
                    }
                    resultId = R.string.exportedXOilActions;
                    titleId = R.string.exportOilActions;
                    break;
                }
                // Kind 4 and every unlisted kind land here, so resultId and titleId are always
                // assigned before the return.
                case 4:
                default: {
                    writer.write(line(new int[] {R.string.date, R.string.time, R.string.mileage, R.string.note,
                                    R.string.tireType, R.string.treadDepth, R.string.renewed},
                            new String[] {null, null, km, null, null, "mm", null}));
                    ArrayList<TireRecord> list = db.getTiresForVehicle(0, vehicleId, false);
                    for (TireRecord t : list) {
                        writeLine(writer, t.toDisplayString());
                        count++;
                    }
                    resultId = R.string.exportedXTireActions;
                    titleId = R.string.exportTireActions;
                    break;
                }
            }
        }
        // The count fills the result string's placeholder, so exporting 3 chargings formats
        // exportedXChargings with 3.
        return new ExportResult(this.context.getString(resultId, count), this.context.getString(titleId));
    }
}
