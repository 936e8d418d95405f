package dalvorix;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Base of the input cells of a form. Text cells hold numbers in the user's locale; spinners and
 * toggles override the selection methods.
 */
public abstract class AmountField extends FormItem implements NumericField {

    public AmountField(String key) {
        super(key);
    }

    /** Formats a number for a field, without grouping, with the given count of decimals. */
    public static String format(double value, int decimals) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        nf.setMinimumFractionDigits(decimals);
        nf.setMaximumFractionDigits(decimals);
        return nf.format(value);
    }

    /** Reads a number typed with either decimal separator; throws when there is none. */
    public static double parse(String text) {
        String s = text.trim();
        char sep = new java.text.DecimalFormatSymbols(Locale.getDefault()).getGroupingSeparator();
        if (s.indexOf('.') >= 0 && s.indexOf(',') >= 0) {
            s = s.replace(String.valueOf(sep), "");
        }
        return Double.parseDouble(s.replace(',', '.'));
    }

    public String getValue() {
        return getText();
    }

    public NumericField setValue(String value) {
        setText(value);
        return this;
    }

    /** A spinner selects the entry shown as the text. */
    @Override
    public FormItem setText(String text) {
        if (getView() instanceof android.widget.TextView) {
            super.setText(text);
        } else {
            selectValue(text);
        }
        return this;
    }

    public FormElement selectValue(String value) {
        return this;
    }

    public FormElement selectIndex(int index) {
        return this;
    }

    public NumericField setValue(double value, int decimals) {
        setText(format(value, decimals));
        return this;
    }

    public NumericField setValue(double value) {
        setText(value == Math.rint(value) && Math.abs(value) < 1e15
                ? String.valueOf((long) value) : String.valueOf(value));
        return this;
    }

    @Override
    public NumericField setAmount(double value, int decimals) {
        return setValue(value, decimals);
    }

    @Override
    public NumericField setNumber(double value, int decimals) {
        return setValue(value, decimals);
    }

    /** Shows a float with the given count of decimals. */
    public NumericField setFloat(int decimals, float value) {
        return setValue(value, decimals);
    }

    public double parseValue() {
        return parse(getText());
    }

    public double parseAmount() {
        return parseValue();
    }

    public double getAmount() {
        return parseValue();
    }

    public int getAsInt() {
        return (int) Math.round(parseValue());
    }
}
