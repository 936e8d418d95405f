package dalvorix;

import java.util.ArrayList;

/**
 * A node of a tree list: its content, its parent, its children and whether it is expanded.
 */
public final class ItemData {
    /** The content; {@link #title} and {@link #value} are the same object. */
    public final CheckableItem item;
    public final CheckableItem title;
    public final Object value;
    public final ArrayList<ItemData> children = new ArrayList<>();
    public ItemData parent;
    public boolean expanded;

    public ItemData(final CheckableItem item) {
        this.item = item;
        this.title = item;
        this.value = item;
    }

    public boolean isLeaf() {
        return this.children.isEmpty();
    }

    /** @return 0 for a root, 1 for its children and so on */
    public int getDepth() {
        int depth = 0;
        for (ItemData p = this.parent; p != null; p = p.parent) {
            depth++;
        }
        return depth;
    }
}
