package dalvorix;

/**
 * A form element seen only for its view.
 */
public interface ViewItem extends FormElement {
}
