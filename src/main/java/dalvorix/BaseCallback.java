package dalvorix;

/**
 * Marker of the callback types (functions) passed around as values.
 */
public interface BaseCallback {
}
