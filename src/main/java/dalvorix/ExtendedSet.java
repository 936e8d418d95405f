/*
 * Passes all six constructor arguments unchanged to ItemSetBase.
 */
package dalvorix;

public final class ExtendedSet extends ItemSetBase {
    public ExtendedSet(ItemSource source, ItemGrouping grouping, ItemStore store, ItemSetType type, boolean enabled, boolean visible) {
        super(source, grouping, store, type, enabled, visible);
    }
}
