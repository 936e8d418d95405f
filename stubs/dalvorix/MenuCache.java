package dalvorix;

/**
 * Wrapped menus by their original (the action-mode branch of DispatchHolder).
 */
public final class MenuCache extends java.util.HashMap<Object, Object> {
}
