package dalvorix;

/**
 * A screen that manages its own system bars.
 */
public interface WindowOwner {
}
