package dalvorix;

/**
 * An androidx LifecycleOwner of this app (the screens); see {@link DefaultLifecycleObserver}.
 */
public interface LifecycleOwner extends androidx.lifecycle.LifecycleOwner {
}
