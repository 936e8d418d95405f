package dalvorix;

/**
 * Fills a station list of the main screen: its activity, list view and the adapter set once the
 * stations are there (TaskRunnable2 kind 18).
 */
public class StationListLoader {
    public final Object activity;
    public final Object listView;
    public Object adapter = null;

    public StationListLoader(Object activity, Object listView) {
        this.activity = activity;
        this.listView = listView;
    }
}
