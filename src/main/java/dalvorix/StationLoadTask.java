package dalvorix;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

/**
 * Asks the provider of each favorite for its fresh price of one fuel type. Each answer is posted
 * to the favorites view model as it comes in.
 */
public final class StationLoadTask implements Runnable {
    public final LazyHolder model;
    public final FuelType fuelType;
    public final double latitude;
    public final double longitude;
    public final ExecutorService executor;

    public StationLoadTask(final LazyHolder model, final FuelType fuelType, final double latitude, final double longitude, final ExecutorService executor) {
        this.model = model;
        this.fuelType = fuelType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.executor = executor;
    }

    /**
     * The providers register themselves when made; the favorites screen can be the first to need
     * them.
     */
    public static void ensureProviders() {
        for (final Object type : CompositeStationFinder.FINDER_CLASSES) {
            try {
                ((BaseFragment) ((Class) type).newInstance()).getCalculator();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void run() {
        final ConcurrentLinkedQueue results = new ConcurrentLinkedQueue();
        final DispatchHolder cancelFlag = new DispatchHolder((Object) Boolean.FALSE);
        this.model.getInstance().postValue(new CalcResultEvent(this.fuelType, new ArrayList(), this.longitude, this.latitude));
        final ConcurrentSkipListMap favorites = (ConcurrentSkipListMap) StationCache.getInstance().index;
        if (favorites.isEmpty()) {
            return;
        }
        ensureProviders();
        final ConcurrentSkipListMap registry = (ConcurrentSkipListMap) ToolbarHolder.getInstance().registry;
        for (final Object item : favorites.values()) {
            final GeoLocation location = (GeoLocation) item;
            final Calculator calculator = (Calculator) registry.get(location.getNamespace());
            if (calculator == null || !calculator.createSet().contains(this.fuelType)) {
                continue;
            }
            // Coordinates go longitude first, as buildRecord takes them.
            this.executor.submit(new PriceCalculationTask(this.model, results, calculator, location, this.fuelType,
                    this.longitude, this.latitude, cancelFlag));
        }
    }
}
