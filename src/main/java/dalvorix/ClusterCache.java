/*
 * Keeps an in-memory index of items that is filled lazily from createItemSet and answers region
 * and id lookups over it. The same items go into two skip-list sets with opposite key priorities,
 * so a query can cut one band from each and intersect them. A TreeMap indexes the items by id. The
 * lock covers only the lazy fill. Afterwards a query reads the concurrent sets, calls the
 * onRegionChanged hook and filters through StationSets.
 */
package dalvorix;

import android.content.Context;
import android.os.Build;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ClusterCache {
  
  /**
   * Uses the same two keys in reverse priority. queryRegion cuts its longitude band from this set.
   */
  public Object itemSet;
  
  /**
   * Ordered by CoordinateKey(2) and then CoordinateKey(3). queryRegion cuts its latitude band from
   * this set.
   */
  public final Object clusterSet;
  /**
   * A null or empty value here makes the next query refill everything from createItemSet.
   */
  public Object activeSet;
  public final Object itemById;
  
  public final Object lock;

  public ClusterCache() {
    this.lock = new ReentrantLock();
    this.activeSet = createSortedSet();
    // Comparator.comparingDouble needs API level N, so older devices fall back to IndexComparator
    // instances.
    boolean supportsStream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    
    if (supportsStream) {
      this.clusterSet =
          new ConcurrentSkipListSet<>(
              Comparator.comparingDouble(new CoordinateKey(2))
                  .thenComparingDouble(new CoordinateKey(3)));
    } else {
      this.clusterSet = new ConcurrentSkipListSet<>(new IndexComparator(8));
    }
    if (supportsStream) {
      this.itemSet =
          new ConcurrentSkipListSet<>(
              Comparator.comparingDouble(new CoordinateKey(3))
                  .thenComparingDouble(new CoordinateKey(2)));
    } else {
      this.itemSet = new ConcurrentSkipListSet<>(new IndexComparator(9));
    }
    this.itemById = new TreeMap<>();
  }

  /**
   * On API N and later, elements are ordered by LongKey(1), and elements that are equal under that
   * key are kept only once.
   */
  public static ConcurrentSkipListSet createSortedSet() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return new ConcurrentSkipListSet<>(Comparator.comparingLong(new LongKey(1)));
    } else {
      return new ConcurrentSkipListSet<>(new IndexComparator(7));
    }
  }

  public ConcurrentSkipListSet queryRegion(
      FuelType type,
      boolean groupByRadius,
      double longitude,
      double latitude,
      double radiusKm) {
    ConcurrentSkipListSet itemSet = (ConcurrentSkipListSet) this.itemSet;
    ConcurrentSkipListSet clusterSet = (ConcurrentSkipListSet) this.clusterSet;
    // One degree of latitude is taken as 111 km, so a radius of 22.2 km gives a band of 0.2
    // degrees on each side.
    double latOffsetDeg = radiusKm / 111.0;
    double lonOffsetDeg = GeoUtils2.longitudeDelta(radiusKm, latitude);
    ReentrantLock guard = (ReentrantLock) lock;
    guard.lock();
    try {
      Set currentSet = (NavigableSet) this.activeSet;
      // If createItemSet returns an empty set, this branch runs again on every later call.
      if (currentSet == null || currentSet.isEmpty()) {
        TreeMap itemIdMap = (TreeMap) this.itemById;
        ConcurrentSkipListSet rebuildSet = createItemSet();
        this.activeSet = rebuildSet;
        clusterSet.addAll(rebuildSet);
        itemSet.addAll((NavigableSet) this.activeSet);
        Iterator iterator = ((NavigableSet) this.activeSet).iterator();
        while (iterator.hasNext()) {
          PriceRequest station = (ListHolder2) iterator.next();
          itemIdMap.put(station.getId(), station);
        }
      }
    } finally {
      guard.unlock();
    }
    // Both bounds are exclusive and differ only in their latitude argument. The copy keeps
    // clusterSet's comparator, because TreeSet takes over the ordering of a sorted set.
    TreeSet clusterResults =
        new TreeSet<>(
            clusterSet.subSet(
                new MetricLocation(longitude, latitude - latOffsetDeg),
                false,
                new MetricLocation(longitude, latitude + latOffsetDeg),
                false));
    // Keeps only the items that are also inside the longitude band, tested with itemSet's
    // ordering, which leaves a rectangle around the query point.
    clusterResults.retainAll(
        itemSet.subSet(
            new MetricLocation(longitude - lonOffsetDeg, latitude),
            false,
            new MetricLocation(longitude + lonOffsetDeg, latitude),
            false));
    for (ListHolder2 station : (TreeSet<ListHolder2>) clusterResults) {
      ((FuelStation2) station).setLocation(latitude, longitude);
    }
    // The hook sees the rectangle candidates before the fuel filter, the radius filter and the
    // groupByRadius step run.
    onRegionChanged(clusterResults, longitude, latitude, type);
    ConcurrentSkipListSet availableStations =
        StationSets.newSet(StationSets.DEFAULT_ORDER);
    availableStations.addAll(clusterResults);
    ConcurrentSkipListSet stationsByType =
        StationSets.filterByFuel(availableStations, type);
    ConcurrentSkipListSet stationsInArea =
        StationSets.filterByRadius(stationsByType, radiusKm, latitude, longitude);
    // When groupByRadius is true, the radius-filtered set is also passed through
    // StationSets.openNow.
    return groupByRadius ? StationSets.openNow(stationsInArea) : stationsInArea;
  }

  /**
   * Empty by default. The results are copied from the set passed in after this call, so any
   * changes a subclass makes to it reach the results.
   */
  public void onRegionChanged(
      NavigableSet stations, double longitude, double latitude, FuelType type) {}

  /**
   * Resolves each target by getId through itemById and skips ids that have no stored item. Results
   * are filtered by fuel type but not by radius.
   */
  public ConcurrentSkipListSet queryItems(
      Collection targets, FuelType filterType, double latitude, double longitude) {
    TreeMap idMap = (TreeMap) this.itemById;
    ReentrantLock guard = (ReentrantLock) lock;
    guard.lock();
    try {
      Set sourceSet = (NavigableSet) this.activeSet;
      if (sourceSet == null || sourceSet.isEmpty()) {
        ConcurrentSkipListSet nextSet = createItemSet();
        this.activeSet = nextSet;
        ((ConcurrentSkipListSet) clusterSet).addAll(nextSet);
        ((ConcurrentSkipListSet) itemSet).addAll((NavigableSet) this.activeSet);
        Iterator iterator2 = ((NavigableSet) this.activeSet).iterator();
        while (iterator2.hasNext()) {
          PriceRequest set = (ListHolder2) iterator2.next();
          idMap.put(set.getId(), set);
        }
      }
    } finally {
      guard.unlock();
    }
    ConcurrentSkipListSet matchedStations = createSortedSet();
    for (PriceRequest request : (Collection<PriceRequest>) targets) {
      ListHolder2 item = (ListHolder2) idMap.get(request.getId());
      if (item != null) {
        matchedStations.add(item);
      }
    }
    for (ListHolder2 station : (ConcurrentSkipListSet<ListHolder2>) matchedStations) {
      ((FuelStation2) station).setLocation(latitude, longitude);
    }
    onRegionChanged(matchedStations, longitude, latitude, filterType);
    ConcurrentSkipListSet availableStations =
        StationSets.newSet(StationSets.DEFAULT_ORDER);
    availableStations.addAll(matchedStations);
    ConcurrentSkipListSet stationsByType =
        StationSets.filterByFuel(availableStations, filterType);
    return stationsByType;
  }

  /**
   * Supplies the full item set. It is called under the lock whenever the active set is null or
   * empty.
   */
  public abstract ConcurrentSkipListSet createItemSet();
}
