package dalvorix;

/**
 * View model of the refueling list: the live data with the loaded table.
 */
public final class RefuelingViewModel extends ResourceHolder {
    public FinderCallback data = null;

    public final synchronized FinderCallback getData() {
        if (data == null) {
            data = new FinderCallback();
        }
        return data;
    }
}
