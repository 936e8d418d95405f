package dalvorix;

/**
 * A key of a MapHolder's map.
 */
public interface MapKey {
}
