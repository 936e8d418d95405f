package dalvorix;

/**
 * Holds the action mode panel whose fade animation is running.
 */
public final class PanelHolder {

    public PopupPanel panel;
}
