package dalvorix;

public final class ValueHolder extends ObfuscatedHolder {

    public TrackedValue current;
    public double value;

    public boolean flag;

    public ValueHolder(int waitMillis) {
        super(waitMillis);
    }

    public final synchronized TrackedValue getCurrent() {
        return current;
    }

    public final synchronized double getValue() {
        return value;
    }

    /**
     * The field write is locked, and observers are notified after the lock is released.
     */
    public final void setCurrent(TrackedValue next) {
        synchronized (this) {
            this.current = next;
        }
        notifyObservers();
    }
}
