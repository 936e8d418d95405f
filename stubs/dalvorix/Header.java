package dalvorix;

/**
 * Stand-in for Volley's Header (see NetworkResponse): a name and a value.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(final String name, final String value) {
        this.name = name;
        this.value = value;
    }
}
