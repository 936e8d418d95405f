/*
 * An entry that joins its group's items list when it is constructed. Its selected flag starts out
 * false.
 */
package dalvorix;

/**
 * An entry of a single-choice group list.
 */
public class ListItem {
    public ItemGroup parentGroup;
    public boolean selected;
    public Object value;

    public ListItem(final ItemGroup parentGroup, final Object value) {
        this.parentGroup = parentGroup;
        this.value = value;
        // A null group leaves the entry unattached. Building two entries for the same group adds
        // both, even with equal values.
        if (parentGroup != null) {
            parentGroup.items.add(this);
        }
    }
}
