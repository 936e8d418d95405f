package dalvorix;

/**
 * Where a side list or sheet goes and whether it is active: leftHanded and enabled put it on the
 * right side. Also the settling state of a side sheet (pending, behavior, targetState).
 */
public final class SideSheetState {
    public final Object owner;
    public boolean leftHanded;
    public boolean enabled;
    public boolean pending;
    public Object behavior;
    public int targetState;

    public SideSheetState(final Object owner) {
        this.owner = owner;
    }

    /** Whether the side list belongs on the right. */
    public boolean isRightSide() {
        return leftHanded || enabled;
    }

    /** Notes the state the sheet settles to. */
    public void settle(final int state) {
        targetState = state;
    }
}
