/*
 * Exports the selected vehicle's AdBlue fills as CSV. writeTo builds a title row from
 * columnLabelIds and a unit row that has units only under mileage and quantity. It then writes
 * each fill's toCsvLine and returns a message with the number of entries written.
 */
package dalvorix;

import android.app.Activity;

import at.mivania.android.dalvorix.R;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes the AdBlue entries of the selected vehicle as CSV: a title line, a unit line and one
 * line per entry (Adblue.toCsvLine), oldest first.
 */
public final class AdBlueActionListCsvExportTask extends ExportBase {
    public static final int[] columnLabelIds = {R.string.date, R.string.time, R.string.mileage, R.string.quantity,
            R.string.price, R.string.currency, R.string.abbrPartial, R.string.note};
    public final int mode;

    public AdBlueActionListCsvExportTask(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public InfoRecord writeTo(BufferedOutputStream output) throws IOException {
        char separator = AttrStrings.csvSeparator();
        int count = 0;
        // Uses the platform's default charset; closing the writer also closes the output stream.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output))) {
            StringBuilder header = new StringBuilder();
            StringBuilder units = new StringBuilder();
            for (int i = 0; i < columnLabelIds.length; i++) {
                if (i > 0) {
                    header.append(separator);
                    units.append(separator);
                }
                header.append(context.getString(columnLabelIds[i]));
                // Indexes 2 and 3 must stay in step with the mileage and quantity positions in
                // columnLabelIds, or the units would end up under other columns.
                if (i == 2) {
                    units.append('[').append(UnitUtils.getDistanceLabel()).append(']');
                } else if (i == 3) {
                    units.append('[').append(UnitUtils.getVolumeLabel()).append(']');
                }
            }
            // %n ends both header rows with the platform line separator, which also ends each
            // toCsvLine.
            writer.write(header.append(String.format("%n")).toString());
            writer.write(units.append(String.format("%n")).toString());
            for (Adblue entry : FuelDatabase.THE_INSTANCE.getAdbluesForVehicle(Clock.getInstance().getSelectedVehicleId())) {
                writer.write(entry.toCsvLine());
                count++;
            }
        }
        return new ExportResult(context.getString(R.string.exportedXEntries, count), context.getString(R.string.adBlueActions));
    }
}
