package dalvorix;

/**
 * One row of an InMemoryCursor under construction: values[0] is the id, cells follow.
 */
public final class CursorItem {
    public final long id;
    public final Object[] values;

    public CursorItem(long id, int columnCount) {
        this.id = id;
        this.values = new Object[columnCount + 1];
        this.values[0] = id;
    }

    public final void setCell(int column, String text) {
        values[column + 1] = text;
    }
}
