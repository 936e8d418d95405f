package dalvorix;

import android.content.Context;

/**
 * The data-source view for one screen layout variant.
 */
public final class CompactView extends ViewBuilder {
    public CompactView(final Context context) {
        super(context);
    }
}
