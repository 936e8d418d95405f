/*
 * Stores an enabled flag and a volume, set together under the object's lock. A closed flag, once
 * true, makes resolveFlag return the stored fallback instead of the caller's value.
 */
package dalvorix;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ToggleState {
    public boolean fallback = false;
    public boolean enabled = false;
    public float volume = 0.0f;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public final synchronized void setState(float volume, boolean enabled) {
        this.enabled = enabled;
        this.volume = volume;
    }

    // Once closed, the stored fallback wins over the given flag.
    public final synchronized boolean resolveFlag(boolean flag) {
        if (closed.get()) {
            return fallback;
        }
        return flag;
    }

    public final synchronized float getVolume() {
        return volume;
    }
}
