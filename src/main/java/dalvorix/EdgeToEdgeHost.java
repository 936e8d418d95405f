package dalvorix;

/**
 * A screen that may draw behind the system bars.
 */
public interface EdgeToEdgeHost {
}
