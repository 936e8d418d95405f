package dalvorix;

/**
 * A screen that opens the details of a station chosen from its list.
 */
public interface StationSelector {
    void onStationSelected(ListHolder2 station);
}
