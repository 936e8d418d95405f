/*
 * Three plain enum constants naming pass-through and two discarding states.
 */
package dalvorix;

public enum DiscardMode {
    PASS_THROUGH,

    DISCARD_AFTER_NEXT_SAMPLE_METADATA,

    DISCARDING;

    private DiscardMode()
    {
    }
}
