package dalvorix;

/**
 * A checkable form element (check box, switch or radio button).
 */
public interface CheckBoxView extends FormElement {
    boolean isChecked();

    CheckBoxView setChecked(boolean checked);
}
