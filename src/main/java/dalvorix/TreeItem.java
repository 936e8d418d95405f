package dalvorix;

/** A node of the map chooser tree as handed on by MultiFunctionHandler kind 9. */
public final class TreeItem {
    public final ItemData node;

    public TreeItem(final ItemData node) {
        this.node = node;
    }
}
