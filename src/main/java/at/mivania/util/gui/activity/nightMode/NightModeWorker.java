/*
 * Lifecycle observer whose only work happens in onCreate: it builds a location supplier with
 * city-level priority and keeps it in cityGeocoder. Every other callback is empty.
 */
package at.mivania.util.gui.activity.nightMode;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import dalvorix.LocationPriority;
import dalvorix.LocationSourceFactory;
import dalvorix.LocationSupplier;

public final class NightModeWorker implements DefaultLifecycleObserver {


    /**
     * Stays null until the owner's onCreate callback has run.
     */
    public LocationSupplier cityGeocoder;


    @Override
    public void onResume(LifecycleOwner owner) {

    }


    @Override
    public void onDestroy(LifecycleOwner owner) {

    }


    @Override
    public void onCreate(LifecycleOwner owner) {

        this.cityGeocoder = LocationSourceFactory.create(null).setPriority(LocationPriority.CITY_LEVEL);
    }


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
