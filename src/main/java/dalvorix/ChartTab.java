package dalvorix;

import android.content.Context;

/**
 * Tabs as a list at the side of the pages.
 */
public class ChartTab extends TabHolder {
    public ChartTab(final Context context) {
        super(context, true);
    }
}
