package dalvorix;

/**
 * Placement of the settings' side list: on the right for left-handers.
 */
public final class PageLayout {
    public boolean leftHanded;
    /** A SideSheetState. */
    public Object sideSheet;

    public PageLayout(final Object owner) {
        sideSheet = new SideSheetState(owner);
    }
}
