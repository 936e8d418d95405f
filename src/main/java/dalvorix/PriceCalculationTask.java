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
            results.add(this.calculator.calculate(this.location, type, this.latitude, this.longitude));
            if (!((Boolean) cancelFlag.get()).booleanValue()) {
                CalcResultEvent result = new CalcResultEvent(type, new ArrayList(results), this.latitude, this.longitude);
                listenerHolder.getInstance().post(result);
            }
        } catch (Exception e) {
            System.out.println("***** calc2:" + e);
            e.printStackTrace();
        }
    }
}
