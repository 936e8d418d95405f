/*
 * Orders DistanceEntry objects by ascending distance. Any other argument type fails the cast with
 * ClassCastException.
 */
package dalvorix;

import java.io.Serializable;
import java.util.Comparator;

public final class DistanceComparator implements Comparator, Serializable {

	public static final DistanceComparator INSTANCE = new DistanceComparator();

	@Override
	public int compare(Object o1, Object o2) {
		DistanceEntry f1 = (DistanceEntry) o1;
		DistanceEntry f2 = (DistanceEntry) o2;
		return f1.distance < f2.distance ? -1 : f1.distance > f2.distance ? 1 : 0;
	}

}
