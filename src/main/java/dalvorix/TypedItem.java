package dalvorix;

/**
 * A list item that names its own row type.
 */
public class TypedItem {
    public final int viewType;

    public TypedItem(int viewType) {
        this.viewType = viewType;
    }
}
