package dalvorix;

/** A group (folder) row of the map list's tree, showing the group's name. */
public final class MapNodeTitle extends CheckableItem {
    public static final int typeId;
    public final CharSequence text;

    public MapNodeTitle(final String s) {
        super(MapNodeTitle.typeId);
        this.text = s;
    }

    @Override
    public final String getText() {
        return this.text.toString();
    }

    static {
        // Assigned once from the shared counter, so this id differs from the other item types.
        typeId = CheckableItem.NEXT_ID.getAndIncrement();
    }
}
