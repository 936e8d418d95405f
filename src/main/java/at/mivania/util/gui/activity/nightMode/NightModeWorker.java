package at.mivania.util.gui.activity.nightMode;

import dalvorix.LifecycleCallbacks;
import dalvorix.LifecycleSource;
import dalvorix.LocationLookup;
import dalvorix.LocationLookups;
import dalvorix.LocationPrecision;

/**
 * Follows the activity lifecycle through these callbacks.
 */
public final class NightModeWorker implements LifecycleCallbacks {


    public LocationLookup cityGeocoder;


    @Override
    public void onResume(LifecycleSource owner) {

        throw null;
    }


    @Override
    public void onDestroy(LifecycleSource owner) {

        throw null;
    }


    @Override
    public void onCreate(LifecycleSource owner) {

        // Built again on every create, replacing any earlier geocoder, at city-level precision.
        this.cityGeocoder = LocationLookups.builder(null).accuracy(LocationPrecision.CITY_LEVEL).build(null);
        throw null;
    }


    /**
     * Stop, pause and start need no work here.
     */
    @Override
    public void onStop(LifecycleSource owner) {

    }


    @Override
    public void onPause(LifecycleSource owner) {

    }


    @Override
    public void onStart(LifecycleSource owner) {

    }
}
