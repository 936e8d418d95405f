package dalvorix;

/**
 * Tap state of a form field: focus, the armed flag and the time of the last tap, for telling a
 * double tap from two single taps. Subclasses act on the taps.
 */
public abstract class DoubleTapDetector {

    public boolean focused;

    public boolean armed;

    public boolean doubleTap;

    public long lastUpTime;

    public abstract void refreshState();

    public abstract void setActive(boolean active);

    public abstract void onTapUp();
}
