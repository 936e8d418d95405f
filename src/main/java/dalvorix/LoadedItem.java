package dalvorix;

/**
 * An item a load has delivered.
 */
public class LoadedItem {
    public final Object value;

    public LoadedItem(Object value) {
        this.value = value;
    }
}
