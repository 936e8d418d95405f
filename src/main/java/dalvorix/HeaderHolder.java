package dalvorix;

import android.content.Context;

/**
 * Tabs in a row above the pages.
 */
public class HeaderHolder extends TabHolder {
    public HeaderHolder(final Context context) {
        super(context, false);
    }
}
