package dalvorix;

import java.util.WeakHashMap;

/**
 * Running view animators, by view.
 */
public final class ViewAnimatorRegistry {
    public static final WeakHashMap animators = new WeakHashMap();

    private ViewAnimatorRegistry() {
    }
}
