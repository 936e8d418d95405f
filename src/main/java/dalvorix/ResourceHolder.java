/*
 * View-model base whose clear() closes every registered resource before calling the onCleared
 * hook.
 */
package dalvorix;

import java.util.Iterator;

/**
 * Base of the app's view models (an androidx ViewModel, so ViewModelProvider keeps it across
 * recreation).
 */
public abstract class ResourceHolder extends androidx.lifecycle.ViewModel {
    public final CloseableStore closeables = new CloseableStore();

    public final void clear() {
        CloseableStore store = this.closeables;
        // cleared is set first, so a repeated clear() closes nothing a second time but still runs
        // onCleared. Keyed resources are closed before the unkeyed list, and only the unkeyed list
        // is emptied.
        if (store != null && !store.cleared) {
            store.cleared = true;
            synchronized (store.lock) {
                Iterator it = store.keyedCloseables.values().iterator();
                while (it.hasNext()) {
                    CloseableStore.closeQuietly((AutoCloseable) it.next());
                }
                Iterator it2 = store.closeables.iterator();
                while (it2.hasNext()) {
                    CloseableStore.closeQuietly((AutoCloseable) it2.next());
                }
                store.closeables.clear();
            }
        }
        onCleared();
    }

    @Override
    public void onCleared() {
    }
}
