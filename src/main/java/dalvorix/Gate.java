package dalvorix;

import android.os.SystemClock;

public final class Gate {
    public boolean opened;

    /**
     * Opens the gate and unblocks all waiting threads.
     *
     * @return true if the gate was previously closed
     */
    public synchronized boolean open() {
        if (opened) {
            return false;
        }
        opened = true;
        notifyAll();
        return true;
    }

    /** Closes the gate. */
    public synchronized void close() {
        opened = false;
    }

    /**
     * Blocks the current thread until the gate is opened.
     *
     * @throws InterruptedException If the current thread is interrupted while waiting.
     */
    public synchronized void block() {
        try {
            while (!opened) {
                wait();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Blocks the current thread until the gate is opened, ignoring interrupts. The interruption status is restored by this method if it was ever encountered
     * (after the gate is opened, before returning).
     */
    public synchronized void blockUninterruptibly() {
        boolean wasInterrupted = false;
        while (!opened) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Blocks until the gate is opened or the timeout elapses, ignoring interrupts. The interruption status is restored before returning.
     *
     * @param ms The number of milliseconds to wait for the gate to open. If not positive, the current state is returned without waiting.
     * @return True if the gate is open; false if the wait timed out.
     */
    public synchronized boolean blockFor(long ms) {
        if (ms > 0) {
            long now = SystemClock.elapsedRealtime();
            long end = now + ms;
            if (end < now) {
                blockUninterruptibly();
            } else {
                boolean wasInterrupted = false;
                while (!opened && now < end) {
                    long delta = end - now;
                    try {
                        wait(delta);
                    } catch (InterruptedException e) {
                        wasInterrupted = true;
                    }
                    now = SystemClock.elapsedRealtime();
                }
                if (wasInterrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return opened;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
