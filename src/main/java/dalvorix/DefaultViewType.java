package dalvorix;

/** A document row of a tree list, showing a text. */
public final class DefaultViewType extends CheckableItem {
    public static final int typeId;
    public final CharSequence text;

    public DefaultViewType(final String s) {
        super(DefaultViewType.typeId);
        this.text = s;
    }

    @Override
    public final String getText() {
        return this.text.toString();
    }

    static {
        typeId = CheckableItem.NEXT_ID.getAndIncrement();
    }
}
