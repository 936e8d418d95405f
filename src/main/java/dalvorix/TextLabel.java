/*
 * A checkable item carrying a text. Every TextLabel shares one type id, taken once from
 * CheckableItem.NEXT_ID at class load, and each label starts unchecked.
 */
package dalvorix;

public final class TextLabel extends CheckableItem {
    public static final int typeId;
    public final CharSequence text;

    public TextLabel(final String s) {
        super(TextLabel.typeId);
        this.text = s;
        this.setChecked(Boolean.FALSE);
    }

    @Override
    public final String getText() {
        return this.text.toString();
    }

    static {
        typeId = CheckableItem.NEXT_ID.getAndIncrement();
    }
}
