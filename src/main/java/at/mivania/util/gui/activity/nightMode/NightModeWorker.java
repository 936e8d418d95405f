package at.mivania.util.gui.activity.nightMode;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import dalvorix.LocationLookup;
import dalvorix.LocationLookups;
import dalvorix.LocationPrecision;

/**
 * Follows the activity lifecycle through these callbacks.
 */
public final class NightModeWorker implements DefaultLifecycleObserver {


    public LocationLookup cityGeocoder;


    @Override
    public void onResume(LifecycleOwner owner) {

        throw null;
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {

        throw null;
    }


    @Override
    public void onCreate(LifecycleOwner owner) {

        // Built again on every create, replacing any earlier geocoder, at city-level precision.
        this.cityGeocoder = LocationLookups.builder(null).accuracy(LocationPrecision.CITY_LEVEL).build(null);
        throw null;
    }


    /**
     * Stop, pause and start need no work here.
     */
    @Override
    public void onStop(LifecycleOwner owner) {

    }


    @Override
    public void onPause(LifecycleOwner owner) {

    }


    @Override
    public void onStart(LifecycleOwner owner) {

    }
}
