package dalvorix;

/**
 * A form field that shows a number with a given count of decimals.
 */
public interface NumericField extends FormElement {
    NumericField setAmount(double value, int decimals);

    NumericField setNumber(double value, int decimals);
}
