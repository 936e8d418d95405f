/*
 * Trie keyed by codepoints: each node maps a codepoint to a child in a SparseArray, and the node
 * reached through a table's codepoints stores that table.
 */
package dalvorix;

import android.util.SparseArray;

public final class NodeTree {
    public CodepointTable value;
    public final SparseArray children;

    public NodeTree(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /**
     * Walks codepoints from start to end, both inclusive, creating any missing child; with start 0
     * and end 2 the table is stored three levels below this node.
     */
    public final void insert(CodepointTable table, int start, int end) {
        int codepoint = table.getCodepoint(start);
        SparseArray children = this.children;
        NodeTree child;
        if (children == null) {
            child = null;
        } else {
            child = (NodeTree) children.get(codepoint);
        }

        if (child == null) {
            child = new NodeTree(1);
            children.put(table.getCodepoint(start), child);
        }

        if (end > start) {
            child.insert(table, start + 1, end);
        } else {
            child.value = table;
        }
    }
}
