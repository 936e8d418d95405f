package dalvorix;

import android.content.Context;

/**
 * The data-source view for one screen layout variant.
 */
public final class TableBuilder extends ViewBuilder {
    public TableBuilder(final Context context) {
        super(context);
    }
}
