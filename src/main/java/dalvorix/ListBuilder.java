package dalvorix;

import android.content.Context;

/**
 * The data-source view for one screen layout variant.
 */
public final class ListBuilder extends ViewBuilder {
    public ListBuilder(final Context context) {
        super(context);
    }
}
