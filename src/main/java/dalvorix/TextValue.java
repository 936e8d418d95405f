package dalvorix;

/**
 * A form cell showing a text value.
 */
public interface TextValue {
    String getValue();
}
