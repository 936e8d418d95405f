/*
 * Immutable holder of one boolean flag, fixed at construction.
 */
package dalvorix;

public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(final boolean enabled) {
        this.enabled = enabled;
    }
}
