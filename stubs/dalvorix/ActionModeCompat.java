package dalvorix;

/**
 * Stand-in for appcompat's ActionMode as the action-mode branch of DispatchHolder names it.
 */
public abstract class ActionModeCompat extends androidx.appcompat.view.ActionMode {
}
