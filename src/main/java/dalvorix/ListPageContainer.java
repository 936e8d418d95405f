package dalvorix;

import android.content.Context;

/**
 * The side-list tabs of the map settings; see {@link ChartTab}.
 */
public class ListPageContainer extends ChartTab {
    public ListPageContainer(final Context context) {
        super(context);
    }
}
