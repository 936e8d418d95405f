package dalvorix;

/**
 * The station search's query when the search field cannot be read: no text, that is, all stations of the chosen fuel type.
 */
public final class QueryDefaults {
    private QueryDefaults() {
    }

    public static String defaultQuery() {
        return "";
    }
}
