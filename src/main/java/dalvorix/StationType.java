package dalvorix;

/**
 * Where a station's data comes from, shown on the details page.
 */
public interface StationType {
    CharSequence getName();

    CharSequence getLicense();
}
