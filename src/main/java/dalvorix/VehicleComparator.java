/*
 * Orders NameValuePairs. Items with a position in aliases.positions come first, by ascending
 * position. The rest follow by name, ignoring case, with a null name counted as "". The kind field
 * is stored but compare never reads it.
 */
package dalvorix;

import java.util.Comparator;

/**
 * Orders vehicles as the user arranged them (positions of the AliasMap); vehicles without a
 * position follow, by name.
 */
public final class VehicleComparator implements Comparator<NameValuePair> {
    public final int kind;
    public final AliasMap aliases;

    public VehicleComparator(int kind, AliasMap aliases) {
        this.kind = kind;
        this.aliases = aliases;
    }

    @Override
    public int compare(NameValuePair a, NameValuePair b) {
        Integer pa = this.aliases.positions.get(a.id);
        Integer pb = this.aliases.positions.get(b.id);
        // Equal positions fall through to the name comparison. For example, two vehicles both at
        // position 3 are ordered by name.
        if (pa != null && pb != null && !pa.equals(pb)) {
            return pa.compareTo(pb);
        }
        if (pa != null && pb == null) {
            return -1;
        }
        if (pa == null && pb != null) {
            return 1;
        }
        String na = a.name != null ? a.name : "";
        String nb = b.name != null ? b.name : "";
        return na.compareToIgnoreCase(nb);
    }
}
