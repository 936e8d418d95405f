/*
 * Start and end times that toMap exports under integer keys 0 and 1, with each long boxed.
 */
package dalvorix;

import java.util.HashMap;

public final class TimeRange extends MappableRecord {
    public long endTime;
    public long startTime;

    @Override // dalvorix.MappableRecord
    public final HashMap toMap() {
        HashMap localMap = new HashMap();
        localMap.put(0, startTime);
        localMap.put(1, endTime);
        return localMap;
    }

    public TimeRange(int i) {
        super(i);
    }
}
