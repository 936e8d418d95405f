package dalvorix;

import android.content.Context;

/**
 * The data-source view for one screen layout variant.
 */
public final class GridBuilder extends ViewBuilder {
    public GridBuilder(final Context context) {
        super(context);
    }
}
