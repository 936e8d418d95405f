package dalvorix;

/**
 * Stand-in for androidx SavedStateRegistry.SavedStateProvider (see StateController).
 */
public interface SavedStateProvider {
    android.os.Bundle saveState();
}
