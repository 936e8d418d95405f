/*
 * Computes the price record for one station on a worker thread and reports the running total. run
 * asks the calculator for the record, falling back to buildSet on a one-element list, then marks
 * the record and appends it to the results queue shared with other tasks. Unless cancelFlag holds
 * true, it posts a CalcResultEvent carrying a copy of every result gathered so far. Any exception
 * is printed and swallowed, so a failed station posts nothing.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PriceCalculationTask implements Runnable {
    public final LazyHolder listenerHolder;
    public final ConcurrentLinkedQueue results;
    public final Calculator calculator;
    public final GeoLocation location;
    public final FuelType fuelType;
    public final double latitude;
    public final double longitude;
    public final DispatchHolder cancelFlag;

    public PriceCalculationTask(LazyHolder listenerHolder, ConcurrentLinkedQueue results, Calculator calculator, GeoLocation location, FuelType fuelType, double latitude, double longitude, DispatchHolder cancelFlag) {
        this.listenerHolder = listenerHolder;
        this.results = results;
        this.calculator = calculator;
        this.location = location;
        this.fuelType = fuelType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cancelFlag = cancelFlag;
    }

    @Override
    public void run() {
        ConcurrentLinkedQueue results = this.results;
        FuelType type = this.fuelType;
        DispatchHolder cancelFlag = this.cancelFlag;
        LazyHolder listenerHolder = this.listenerHolder;
        try {
            ListHolder2 station = this.calculator.buildRecord(this.location, type, this.latitude, this.longitude);
            if (station == null) {
                // Providers that refresh only sets of stations (France) answer through buildSet.
                final java.util.Iterator found = this.calculator.buildSet(java.util.Collections.singletonList(this.location), type,
                        this.latitude, this.longitude).iterator();
                // Only the first element of buildSet's result is used. An empty result leaves
                // station null, and ConcurrentLinkedQueue.add rejects null with a
                // NullPointerException that the catch below prints.
                station = found.hasNext() ? (ListHolder2) found.next() : null;
            }
            this.calculator.markStations(java.util.Collections.singletonList(station));
            results.add(station);
            if (!((Boolean) cancelFlag.get()).booleanValue()) {
                // The queue is copied into an ArrayList so listeners get a snapshot that later
                // additions by other tasks do not change.
                CalcResultEvent result = new CalcResultEvent(type, new ArrayList(results), this.latitude, this.longitude);
                listenerHolder.getInstance().post(result);
            }
        } catch (Exception e) {
            System.out.println("***** calc2:" + e);
            e.printStackTrace();
        }
    }
}
