package dalvorix;

/**
 * A data source named on the stations screen, with the raw resource that describes it.
 */
public final class DataSource {
    public final int resourceId;
    public final String name;

    public DataSource(final int resourceId, final String name) {
        this.resourceId = resourceId;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
