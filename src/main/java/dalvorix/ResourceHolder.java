package dalvorix;

import java.util.Iterator;

public abstract class ResourceHolder {
    public final CloseableStore closeables = new CloseableStore();

    public final void clear() {
        CloseableStore store = this.closeables;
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

    public void onCleared() {
    }
}
