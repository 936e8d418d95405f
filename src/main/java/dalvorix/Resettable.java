package dalvorix;

/**
 * Takes values one at a time. Implementations that take none keep the empty default.
 */
public interface Resettable {

    default void accept(Object value) {
    }
}
