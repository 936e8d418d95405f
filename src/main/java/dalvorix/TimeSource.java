package dalvorix;

/**
 * A source of the current time in milliseconds. instance() gives the selected-vehicle holder,
 * whose now() is the selected vehicle id.
 */
public interface TimeSource {
    long currentTime();

    static Clock instance() {
        return Clock.getInstance();
    }
}
