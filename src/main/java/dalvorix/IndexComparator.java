/*
 * Compares PriceRequest objects in one of three orders picked by kind: 7 by id, 8 by latitude then
 * longitude, and any other value by longitude then latitude.
 */
package dalvorix;

import java.util.Comparator;

/**
 * Station orders for older platforms: kind 7 by id, 8 by latitude then longitude, 9 by longitude
 * then latitude.
 */
public final class IndexComparator implements Comparator {
    public final int kind;

    public IndexComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(final Object first, final Object second) {
        final PriceRequest a = (PriceRequest) first;
        final PriceRequest b = (PriceRequest) second;
        switch (this.kind) {
            case 7:
                return Long.compare(a.getId(), b.getId());
            case 8: {
                final int result = Double.compare(a.getLatitude(), b.getLatitude());
                // Ties on the first coordinate fall back to the second, so latitude 48.2 with
                // longitude 16.3 sorts before 48.2 with 16.4.
                return result != 0 ? result : Double.compare(a.getLongitude(), b.getLongitude());
            }
            // Every kind other than 7 and 8 uses this order, not only 9.
            default: {
                final int result = Double.compare(a.getLongitude(), b.getLongitude());
                return result != 0 ? result : Double.compare(a.getLatitude(), b.getLatitude());
            }
        }
    }
}
