package dalvorix;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;

/**
 * A station finder: the view model that searches one price service (or all of them) and
 * publishes the result as a {@link ResultFactory}. Coordinates are given longitude first.
 */
public interface Station {
    Set getFuelTypes(double longitude, double latitude);

    List getDataSources(double longitude, double latitude);

    Set getSupportedFuelTypes();

    Region2 getRegion();

    boolean isAvailable();

    boolean isPrecise();

    Station search(FuelType fuelType, double longitude, double latitude, double radius, long timestamp);

    FinderCallback getCallback();

    LiveData getLiveData();
}
