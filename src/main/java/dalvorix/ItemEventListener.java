package dalvorix;

/**
 * The second callback of a StationListAdapter; the host of its rows (see StationListHost).
 */
public interface ItemEventListener {
}
