/*
 * Exports data from an activity in one of two formats, chosen by the constructor used. Type 0
 * writes the selected vehicle's refuelings as CSV, and type 1 hands the stream to an XML writer.
 * For CSV, a title row built from string resource ids and a unit row come first, then one line per
 * database row. The returned result reports how many refuelings were written.
 */
package dalvorix;

import android.content.Context;
import android.database.Cursor;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;
import at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

public final class ExportTask2 extends ExportBase {
    /**
     * Holds an int[] of string resource ids when type is 0 and the CompatUtils XML writer when
     * type is 1. Code casts it according to type.
     */
    public final Object data;
    public final int type;

    public ExportTask2(DbActivity activity, CompatUtils data) {
        super(activity);
        this.type = 1;
        this.data = data;
    }

    /**
     * Valid only on a type 0 instance, where data is an int[]; on any other instance the cast
     * fails.
     */
    public String buildHeaderLine(int type) {
        int[] ids = (int[]) this.data;
        char splitChar = AttrStrings.csvSeparator();
        StringBuilder stringBuilder = new StringBuilder();

        // 0 = column titles, 1 = unit row
        if (type != 0) {
            if (type == 1) {
                stringBuilder.append('[');
                stringBuilder.append(UnitUtils.getDistanceLabel());
                stringBuilder.append(']');

                stringBuilder.append(splitChar);

                stringBuilder.append('[');
                stringBuilder.append(UnitUtils.getVolumeLabel());
                stringBuilder.append(']');

                // Pads the unit row so it has as many columns as the title row. With the 9 ids,
                // the two labels, the separator between them and 7 more separators give 9 fields.
                for (int i = 0; i < ids.length - 2; i++) {
                    stringBuilder.append(splitChar);
                }
            }
        } else {
            // Joins the resource labels with the separator. Hyphenated line breaks are removed and
            // other line breaks become spaces, so each title stays on one row.
            for (int id : ids) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(splitChar);
                }
                String label = DalvoRixApp.getInstance().getString(id);
                label = label.replace("-\n", "");
                label = label.replace("\n", " ");
                stringBuilder.append(label);
            }
        }

        stringBuilder.append(String.format(""));
        return stringBuilder.toString();
    }

    @Override
    public final InfoRecord writeTo(BufferedOutputStream output) throws IOException, ParserConfigurationException, TransformerException {
        switch (type) {
            case 0:
                int writtenCount = 0;

                // Closing the writer also closes the wrapped output stream.
                try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output))) {
                    // Queries refuelings for the currently selected vehicle. The cursor is closed
                    // on both the success and the failure path.
                    Cursor cursor = FuelDatabase.THE_INSTANCE.queryRefuelings(0, Clock.getInstance().getSelectedVehicleId(), false);
                    try {
                        writer.write(buildHeaderLine(0));
                        writer.write(buildHeaderLine(1));

                        // Each cursor row becomes one Refueling and one output line; writtenCount
                        // feeds the result message.
                        while (cursor.moveToNext()) {
                            final Refueling refueling = new Refueling(cursor, false);
                            final String refuelingLine = refueling.toExportLine();
                            writer.write(refuelingLine);
                            writtenCount++;
                        }
                    } catch (Throwable t1) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable t2) {
                                // A failure while closing is attached to the original exception
                                // rather than hiding it.
                                t1.addSuppressed(t2);
                            }
                        }
                        throw t1;
                    }
                    cursor.close();
                }

                Object[] numArr = {Integer.valueOf(writtenCount)};
                Context context = this.context;
                String exportedStr = context.getString(R.string.exportedXRefuelings, numArr);
                String refuelingsStr = context.getString(R.string.exportRefuelings);
                // Pairs the formatted count message with the export title.
                return new ExportResult(exportedStr, refuelingsStr);
            default:
                // Any type other than 0 uses the XML writer held in data.
                return ((CompatUtils) data).writeXml(output);
        }
    }

    public ExportTask2(RefuelingListLiveDataActivity activity) {
        super(activity);
        this.type = 0;
        // String resources for the header columns
        this.data = new int[]{R.string.mileage, R.string.consumption, R.string.price, R.string.currency, R.string.date, R.string.time, R.string.partialRefuelingHyph, R.string.note, R.string.fuelType};
    }
}
