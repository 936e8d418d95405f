package dalvorix;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * The favorites screen's fuel-type filter: its default, and (kind 2) the work to do once the
 * screen has its context.
 */
public final class FilterFactory implements OnContextAvailableListener {
    public final int kind;
    public final Runnable action;

    public FilterFactory(final int kind, final Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * The fuel type shown first.
     */
    public static FuelType getDefault() {
        return FuelType.DIESEL;
    }

    @Override
    public void onContextAvailable(final Context context) {
        if (this.kind == 2 && this.action != null) {
            this.action.run();
        }
    }
}
