package dalvorix;

/**
 * View model of the oil list: the live data with the loaded table.
 */
public final class OilActionViewModel extends ResourceHolder {
    public FinderCallback data = null;

    public final synchronized FinderCallback getData() {
        if (data == null) {
            data = new FinderCallback();
        }
        return data;
    }
}
