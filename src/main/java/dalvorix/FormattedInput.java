package dalvorix;

/**
 * A form input whose value is written back in its own format.
 */
public interface FormattedInput {

    Object getValue();

    void setValue(Object value);
}
