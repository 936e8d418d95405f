package dalvorix;

/**
 * The order results are delivered in.
 */
public enum SortOrder {
    DEFAULT
}
