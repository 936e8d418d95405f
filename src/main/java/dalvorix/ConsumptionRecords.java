/*
 * Builds a vehicle's consumption records from its charging rows, or wraps an entry source for
 * iteration from the end. The database constructor reads rows in cursor order. It skips partial
 * fills before the first full fill, adds up volume and price until the next full fill, and then
 * stores one record with the distance since the previous full fill. mode picks the iterator: 0
 * goes forward over the built ArrayList, and 1 walks the entry source's copy-on-write list from
 * its end.
 */
package dalvorix;

import android.database.Cursor;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConsumptionRecords implements Iterable {

    public ConsumptionRecords(FuelDatabase fuelDatabase, long vehicleId) {
        mode = 0;
        Cursor vehIt = fuelDatabase.queryChargings(0, vehicleId, false);
        items = new ArrayList<LocationFix>();
        String currency = "";
        double accmulatedEsumption = 0;
        double accumulatedPirce = 0;
        double mileageAtAccumulationStart = 0;
        final int SINGLE = 1;
        final int PARTIAL = 2;
        // Parse state starts at SINGLE and becomes PARTIAL once a full fill sets the baseline. The
        // switch branches on ProtoUtil.nextStep of this state, not on the state directly.
        int chargingCountBuffer = SINGLE;
        try {
            while (vehIt.moveToNext()) {
                try {
                    long entryId = vehIt.getLong(vehIt.getColumnIndexOrThrow(""));
                    long _vehicleId = vehIt.getLong(vehIt.getColumnIndexOrThrow("vehicleid"));
                    long timestamp = vehIt.getLong(vehIt.getColumnIndexOrThrow("tstamp"));
                    // Stays -1 when the mileage column is missing or null, and that value then
                    // goes into the distance arithmetic as it is.
                    double odometer = -1;
                    {
                        final String abc = "mileage";
                        if (vehIt.getColumnIndex(abc) >= 0 && !vehIt.isNull(vehIt.getColumnIndex(abc)))
                            odometer = vehIt.getDouble(vehIt.getColumnIndexOrThrow(abc));
                    }
                    String note = VehicleRecord.readString(vehIt, "note");
                    double volume = vehIt.getDouble(vehIt.getColumnIndexOrThrow("consumption"));
                    double thePrice = vehIt.getDouble(vehIt.getColumnIndexOrThrow("price"));
                    String originalCurrency = VehicleRecord.readString(vehIt, "currency");
                    final boolean isPartial = vehIt.getInt(vehIt.getColumnIndexOrThrow("isPartial")) != 0;
                    boolean selfGen = vehIt.getInt(vehIt.getColumnIndexOrThrow("selfGen")) != 0;
                    switch (ProtoUtil.nextStep(chargingCountBuffer)) {
                        case 0:
                            // partial fill-ups before the first full one are skipped
                            if (isPartial) {
                                continue;
                            }
                            accmulatedEsumption = 0;
                            accumulatedPirce = 0;
                            chargingCountBuffer = PARTIAL;
                            break;
                        case 1:
                            // a change of currency discards the running sums
                            if (accumulatedPirce > 0 && !currency.equals(originalCurrency)) {
                                // The current row is not added and the baseline mileage is kept,
                                // so this mixed-currency stretch yields no record.
                                chargingCountBuffer = SINGLE;
                                continue;
                            }
                            accmulatedEsumption += volume;
                            accumulatedPirce += thePrice;
                            currency = originalCurrency;
                            if (isPartial) {
                                continue;
                            }
                            // Example: baseline 1000, then a partial fill at 1200 (20 units, 30),
                            // then a full fill at 1400 (25 units, 40). The result is one record
                            // with distance 400, volume 45 and price 70.
                            items.add(new LocationFix(timestamp, odometer - mileageAtAccumulationStart, accmulatedEsumption, accumulatedPirce, currency));
                            accmulatedEsumption = 0;
                            accumulatedPirce = 0;
                            break;
                        default:
                            continue;
                    }
                    // Reached only after a full fill. Clearing currency lets the next run start in
                    // any currency, and this odometer becomes the base for the next distance.
                    currency = "";
                    mileageAtAccumulationStart = odometer;
                } catch (Exception ex) {
                    System.out.println("" + ex);
                    ex.printStackTrace();
                }
            }
        } finally {
            if (vehIt != null)
                vehIt.close();
        }
    }

    public Clock3 last() {
        return (Clock3) items.get(items.size() - 1);
    }

    public final AbstractList items;
    public final int mode;

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return ((ArrayList) items).iterator();
            default:
                while (true) {
                    ListIterator iterator;
                    try {
                        // Reached only in mode 1, where items is the EntrySource from the second
                        // constructor.
                        CopyOnWriteArrayList entries = ((EntrySource) items).entries;
                        iterator = entries.listIterator(entries.size());
                    } catch (IndexOutOfBoundsException e) {
                        // the list shrank between size() and listIterator(); try again
                        continue;
                    }
                    // The list iterator starts past the last entry, so the wrapper can only move
                    // it through previous().
                    return new ReverseListIterator(iterator, 0);
                }
        }
    }

    /**
     * Wraps the source without copying; iterator() reads its entries list afresh on each call.
     */
    public ConsumptionRecords(EntrySource entrySource) {
        mode = 1;
        items = entrySource;
    }
}
