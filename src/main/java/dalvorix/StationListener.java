/*
 * Declares two no-argument callbacks, onStationsLoaded and onStationsFailed, for implementers.
 */
package dalvorix;

public interface StationListener {
    void onStationsLoaded();

    void onStationsFailed();
}
