package dalvorix;

import android.content.Context;

/**
 * Creates the default tab holder (tabs above the pages).
 */
public class DefaultFactory {
    public TabHolder createTabHolder(final Context context) {
        return new HeaderHolder(context);
    }

    public TabHolder create(final Context context) {
        return createTabHolder(context);
    }
}
