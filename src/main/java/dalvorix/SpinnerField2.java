package dalvorix;

/**
 * A form element choosing one of several values.
 */
public interface SpinnerField2 extends FormElement {
    FormElement selectValue(String value);

    FormElement selectIndex(int index);
}
