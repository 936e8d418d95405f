/*
 * Keeps per-key queues of event timestamps, keyed by id and event type and bounded by AdFlags
 * limits. Under its lock, record first lets a type-2 event cancel the oldest type-1 entry of the
 * same id. It then appends the timestamp, trims the bucket to its per-type cap and drops expired
 * entries through pruneExpired. Last, it evicts the oldest bucket heads until the total cap holds.
 * Nothing is stored while EVENT_BUFFER_ENABLED is off, and types 0 and above 3 are never kept.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBuffer {
    /**
     * Maps each EventKey to an ArrayDeque of Long timestamps in insertion order, so each deque's
     * head is its earliest entry, the one pruning and eviction remove first.
     */
    public final ConcurrentHashMap buckets = new ConcurrentHashMap();

    public final synchronized void record(int eventType, long id, long timestamp) {
        int maxEvents = 0;
        if (((Boolean) zzbd.zzc().get(AdFlags.EVENT_BUFFER_ENABLED)).booleanValue()) {
            if (eventType == 2) {
                byte setFields = (byte) 3;
                if ((setFields & 3) != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((setFields & 1) == 0) {
                        missing.append("");
                    }
                    if ((setFields & 2) == 0) {
                        missing.append(" eventType");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                }
                // an event of type 2 consumes the oldest type-1 event for the same id
                EventKey pendingKey = new EventKey(id, 1);
                ConcurrentHashMap map = this.buckets;
                ArrayDeque pending = (ArrayDeque) map.get(pendingKey);
                // When the id has no pending type-1 entry, nothing is removed, and the type-2
                // event is still recorded below.
                if (pending != null && !pending.isEmpty()) {
                    pending.removeFirst();
                    if (pending.isEmpty()) {
                        map.remove(pendingKey);
                    }
                }
                eventType = 2;
            }
            byte setFields2 = (byte) 3;
            if ((setFields2 & 3) != 3) {
                StringBuilder missing2 = new StringBuilder();
                if ((setFields2 & 1) == 0) {
                    missing2.append("");
                }
                if ((setFields2 & 2) == 0) {
                    missing2.append(" eventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing2.toString()));
            }
            EventKey key = new EventKey(id, eventType);
            // A cap of 0, as for type 0 or any type above 3, skips storing, pruning and total
            // eviction alike; a flag of 0 or less does the same for types 1 to 3.
            if (eventType == 0) {
                maxEvents = 0;
            } else if (eventType == 1) {
                maxEvents = ((Integer) zzbd.zzc().get(AdFlags.MAX_EVENTS_TYPE_1)).intValue();
            } else if (eventType == 2) {
                maxEvents = ((Integer) zzbd.zzc().get(AdFlags.MAX_EVENTS_TYPE_2)).intValue();
            } else if (eventType == 3) {
                maxEvents = ((Integer) zzbd.zzc().get(AdFlags.MAX_EVENTS_TYPE_3)).intValue();
            }
            if (maxEvents > 0) {
                ConcurrentHashMap map2 = this.buckets;
                ArrayDeque events = (ArrayDeque) map2.get(key);
                if (events == null) {
                    events = new ArrayDeque();
                    map2.put(key, events);
                }
                events.addLast(Long.valueOf(timestamp));
                // Trims from the head: with a cap of 2 and stored [100, 200], recording 300 leaves
                // [200, 300].
                while (events.size() > maxEvents) {
                    events.removeFirst();
                }
                // Expiry runs before counting, so the total cap evicts only live events.
                pruneExpired();
                int maxTotal = ((Integer) zzbd.zzc().get(AdFlags.MAX_EVENTS_TOTAL)).intValue();
                // A total cap of 0 or less empties every bucket, including the event just added.
                if (maxTotal <= 0) {
                    map2.clear();
                } else {
                    // evict the globally oldest events until the total fits
                    while (true) {
                        int total = 0;
                        for (ArrayDeque bucket : (Collection<ArrayDeque>) map2.values()) {
                            total += bucket.size();
                        }
                        if (total <= maxTotal) {
                            break;
                        }
                        if (!map2.isEmpty()) {
                            // Picks the bucket with the smallest head timestamp: with A=[10, 20],
                            // B=[15, 30] and a total cap of 3, 10 leaves A, the total becomes 3
                            // and the loop ends.
                            Long oldest = Long.MAX_VALUE;
                            Map.Entry oldestEntry = null;
                            for (Map.Entry candidate : (Set<Map.Entry>) map2.entrySet()) {
                                ArrayDeque candidateEvents = (ArrayDeque) candidate.getValue();
                                if (!candidateEvents.isEmpty()) {
                                    Long first = (Long) candidateEvents.peekFirst();
                                    if (first != null && first.longValue() < oldest.longValue()) {
                                        oldestEntry = candidate;
                                        oldest = first;
                                    }
                                }
                            }
                            if (oldestEntry != null) {
                                ArrayDeque oldestEvents = (ArrayDeque) oldestEntry.getValue();
                                if (oldestEvents != null && !oldestEvents.isEmpty()) {
                                    oldestEvents.removeFirst();
                                    if (oldestEvents.isEmpty()) {
                                        map2.remove(oldestEntry.getKey());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes stale timestamps from all buckets, using the current wall-clock time and per-type
     * lifetimes from AdFlags; record calls it, but it takes no lock itself.
     */
    public final void pruneExpired() {
        ((DefaultClock) zzt.zzk()).getClass();
        long now = System.currentTimeMillis();
        Iterator it = this.buckets.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            EventKey key = (EventKey) entry.getKey();
            ArrayDeque events = (ArrayDeque) entry.getValue();
            int type = key.eventType;
            long ttl = 0;
            if (type == 0) {
                ttl = 0;
            } else if (type == 1) {
                ttl = ((Long) zzbd.zzc().get(AdFlags.EVENT_TTL_TYPE_1)).longValue();
            } else if (type == 2) {
                ttl = ((Long) zzbd.zzc().get(AdFlags.EVENT_TTL_TYPE_2)).longValue();
            } else if (type == 3) {
                ttl = ((Long) zzbd.zzc().get(AdFlags.EVENT_TTL_TYPE_3)).longValue();
            }
            // A lifetime of 0, which types 0 and above 3 always get, deletes the whole bucket; a
            // negative lifetime leaves the bucket untouched.
            if (ttl == 0) {
                it.remove();
                ttl = 0;
            }
            if (ttl > 0) {
                Iterator eventIt = events.iterator();
                while (eventIt.hasNext()) {
                    // Scans from the head and stops at the first entry no older than ttl, relying
                    // on oldest-first order: with ttl 1000 and now 5000, [3000, 4500] becomes
                    // [4500].
                    if (now - ((Long) eventIt.next()).longValue() <= ttl) {
                        break;
                    } else {
                        eventIt.remove();
                    }
                }
                // A bucket whose entries have all expired is removed, so it is no longer counted
                // or scanned.
                if (events.isEmpty()) {
                    it.remove();
                }
            }
        }
    }
}
