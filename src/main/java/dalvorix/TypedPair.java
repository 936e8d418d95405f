/*
 * Immutable holder pairing a LoadEventInfo with a MediaPeriod.
 */
package dalvorix;

public final class TypedPair {
    public final LoadEventInfo first;
    public final MediaPeriod second;
    
    public TypedPair(final LoadEventInfo first, final MediaPeriod second) {
        this.first = first;
        this.second = second;
    }
}
