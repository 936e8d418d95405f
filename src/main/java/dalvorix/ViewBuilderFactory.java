package dalvorix;

import android.content.Context;

/**
 * Makes the data-source view when the layout variant's own one cannot be made.
 */
public final class ViewBuilderFactory {
    public final ViewBuilder create(final Context context) {
        return new ViewBuilder(context);
    }
}
