package dalvorix;

/**
 * The seek points around a time: first at or before it, second after it (the same when exact).
 */
public final class SeekMapPoints {
    public final Object first;
    public final Object second;

    public SeekMapPoints(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
