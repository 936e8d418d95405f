package dalvorix;

/**
 * A form element that may carry a key.
 */
public interface KeyedControl extends FormElement {
    boolean hasKey();

    @Override
    default boolean isSelectable() {
        return hasKey();
    }
}
