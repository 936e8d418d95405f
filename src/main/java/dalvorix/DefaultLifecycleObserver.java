package dalvorix;

/**
 * androidx.lifecycle.DefaultLifecycleObserver under the short method names the code uses:
 * c = onCreate, a = onStart, e = onResume, f = onPause, g = onStop, b = onDestroy.
 * The real callbacks forward to the short names when the owner is one of the app's owners.
 */
public interface DefaultLifecycleObserver extends androidx.lifecycle.DefaultLifecycleObserver {

    void a(LifecycleOwner owner);

    void b(LifecycleOwner owner);

    void c(LifecycleOwner owner);

    void e(LifecycleOwner owner);

    void f(LifecycleOwner owner);

    void g(LifecycleOwner owner);

    @Override
    default void onCreate(androidx.lifecycle.LifecycleOwner owner) {
        if (owner instanceof LifecycleOwner) {
            c((LifecycleOwner) owner);
        }
    }

    @Override
    default void onStart(androidx.lifecycle.LifecycleOwner owner) {
        if (owner instanceof LifecycleOwner) {
            a((LifecycleOwner) owner);
        }
    }

    @Override
    default void onResume(androidx.lifecycle.LifecycleOwner owner) {
        if (owner instanceof LifecycleOwner) {
            e((LifecycleOwner) owner);
        }
    }

    @Override
    default void onPause(androidx.lifecycle.LifecycleOwner owner) {
        if (owner instanceof LifecycleOwner) {
            f((LifecycleOwner) owner);
        }
    }

    @Override
    default void onStop(androidx.lifecycle.LifecycleOwner owner) {
        if (owner instanceof LifecycleOwner) {
            g((LifecycleOwner) owner);
        }
    }

    @Override
    default void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        if (owner instanceof LifecycleOwner) {
            b((LifecycleOwner) owner);
        }
    }
}
