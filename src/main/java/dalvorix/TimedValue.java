/*
 * Immutable triple of an OptionsHolder, an int status and a long timestamp, all fixed at
 * construction.
 */
package dalvorix;

public final class TimedValue {
    public final OptionsHolder value;
    public final int status;
    public final long timestamp;

    public TimedValue(OptionsHolder value, int status, long timestamp) {
        this.value = value;
        this.status = status;
        this.timestamp = timestamp;
    }
}
