package dalvorix;

import java.lang.ref.WeakReference;

/**
 * The activity in front, held weakly.
 */
public final class ActivityRefs {
    public static volatile WeakReference current = new WeakReference(null);

    private ActivityRefs() {
    }
}
