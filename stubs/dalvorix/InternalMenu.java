package dalvorix;

/**
 * Stand-in for androidx's SupportMenu (see ActionModeCompat).
 */
public interface InternalMenu extends androidx.core.internal.view.SupportMenu {
}
