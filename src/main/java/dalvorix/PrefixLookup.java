/*
 * Looks up record lists in a map keyed by HexBytes, combining the bucket under an empty key with
 * the bucket under HexBytes(5, array).
 */
package dalvorix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixLookup {

	public static final HexBytes emptyKey;
	public final HashMap prefixMap;

	public PrefixLookup(final HashMap prefixMap) {
		super();
		this.prefixMap = prefixMap;
	}

	public final Iterable lookupRecords(final byte[] array) {
		final HexBytes emptyKey = PrefixLookup.emptyKey;
		final HashMap prefixMap = this.prefixMap;
		final List list = (List)prefixMap.get(emptyKey);
		List list2 = null;
		// Inputs shorter than 5 bytes consult only the empty-key bucket.
		if(array.length >= 5) {
			list2 = (List)prefixMap.get(new HexBytes(5, array));
		}
		// The result is a new empty list, one bucket as it stands, or a MergedIterable with the
		// prefix bucket first.
		if(list == null && list2 == null) {
			return new ArrayList();
		}
		if(list == null) {
			return list2;
		}
		if(list2 == null) {
			return list;
		}
		return new MergedIterable(this, list2, list);
	}

	static {
		emptyKey = HexBytes.of(new byte[0]);
	}
}
