/*
 * Wraps one packed ARGB int. toString prints it as eight lowercase hex digits: BLACK, -16777216,
 * prints #ff000000 and TRANSPARENT prints #00000000.
 */
package dalvorix;

public final class ArgbColor extends ColorBase {
    public static final ArgbColor BLACK;
    public static final ArgbColor TRANSPARENT;
    public final int argb;

    public ArgbColor(final int argb) {
        this.argb = argb;
    }

    @Override
    public final String toString() {
        return String.format("#%08x", Integer.valueOf(this.argb));
    }

    static {
        BLACK = new ArgbColor(-16777216);
        TRANSPARENT = new ArgbColor(0);
    }
}
