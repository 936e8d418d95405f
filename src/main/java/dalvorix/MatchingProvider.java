package dalvorix;

import android.content.Context;

/**
 * An address search service (geocoder) the station search can use; asked in order of priority.
 */
public abstract class MatchingProvider {
    public final int priority;

    public MatchingProvider(final int priority) {
        this.priority = priority;
    }

    public abstract boolean matches(Context context);
}
