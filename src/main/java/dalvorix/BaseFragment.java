package dalvorix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * A finder for one price service. The service object is made on first use by
 * {@link #getCalculator()}; searches run on the app's executor and their result is posted to
 * {@link #getLiveData()}.
 */
public abstract class BaseFragment extends ViewModel implements Station {
    public final FinderCallback liveData = new FinderCallback();
    /** Largest search radius the service answers, in km. */
    public double maxRadius = Double.MAX_VALUE;
    public int level;
    /** Whether the service's region is drawn closely (a national service). */
    public boolean precise;

    public abstract Calculator getCalculator();

    /**
     * Limits the search radius to maxRadius and marks the finder precise.
     */
    public final void configure(final double maxRadius, final int level) {
        this.maxRadius = maxRadius;
        this.level = level;
        this.precise = true;
    }

    public final void initialize() {
        this.configure(30.1, 3);
    }

    @Override
    public Set getFuelTypes(final double longitude, final double latitude) {
        return this.getCalculator().createSet();
    }

    @Override
    public List getDataSources(final double longitude, final double latitude) {
        final List sources = this.getCalculator().newList();
        return sources != null ? sources : Collections.EMPTY_LIST;
    }

    @Override
    public Set getSupportedFuelTypes() {
        return this.getCalculator().createSet();
    }

    @Override
    public Region2 getRegion() {
        return this.getCalculator().createDefault();
    }

    @Override
    public boolean isAvailable() {
        return this.getRegion() != null;
    }

    @Override
    public boolean isPrecise() {
        return this.precise;
    }

    @Override
    public Station search(final FuelType fuelType, final double longitude, final double latitude, final double radius, final long timestamp) {
        final Calculator calculator = this.getCalculator();
        final double searchRadius = Math.min(radius, this.maxRadius);
        AppContext.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ResultFactory result;
                try {
                    final ConcurrentSkipListSet stations = calculator.computeSeries(fuelType, false, longitude, latitude, searchRadius);
                    calculator.markStations(stations);
                    result = ResultFactory.create(null, timestamp, stations);
                } catch (Throwable e) {
                    result = ResultFactory.create(calculator.translateError(e), timestamp, null);
                    result.source = calculator.name;
                }
                result.longitude = longitude;
                result.latitude = latitude;
                BaseFragment.this.liveData.postValue(result);
            }
        });
        return this;
    }

    @Override
    public FinderCallback getCallback() {
        return this.liveData;
    }

    @Override
    public LiveData getLiveData() {
        return this.liveData;
    }
}
