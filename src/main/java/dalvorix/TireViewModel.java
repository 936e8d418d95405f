package dalvorix;

/**
 * View model of the tire list: the live data with the loaded table.
 */
public final class TireViewModel extends ResourceHolder {
    public FinderCallback data = null;

    public final synchronized FinderCallback getData() {
        if (data == null) {
            data = new FinderCallback();
        }
        return data;
    }
}
