package dalvorix;

/**
 * A checkable form element (check box, switch or radio button).
 */
public interface co extends FormElement {
    boolean isChecked();

    co setChecked(boolean checked);
}
