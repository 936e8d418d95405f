package dalvorix;

/**
 * The first callback of a StationListAdapter; the host of its rows (see StationListHost).
 */
public interface ItemSelectionListener {
}
