package dalvorix;

/**
 * Wrapped menus by their original (see ActionModeCompat).
 */
public final class MenuCache extends java.util.HashMap<Object, Object> {
}
