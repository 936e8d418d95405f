package dalvorix;

import android.content.Context;

/**
 * Tabs in a row above the pages (the portrait style of the help and map settings screens).
 */
public class TopTabHolder extends TabHolder {
    public TopTabHolder(final Context context) {
        super(context, false);
    }
}
