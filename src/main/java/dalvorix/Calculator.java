/*
 * Base for named providers: each instance enters a shared map when built, and markStations stamps
 * the stations it is given with the provider's name. Subclasses supply the set, range, default
 * region and series queries, while buildRecord and buildSet fall back to null and an empty set.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;

public abstract class Calculator {
  public final String name;

  /**
   * Puts this instance into the registry keyed by name before any subclass constructor body runs;
   * an equal name replaces the earlier entry.
   */
  public Calculator(String name) {
    this.name = name;
    ((ConcurrentSkipListMap) ToolbarHolder.getInstance().registry).put(name, this);
  }

  public Throwable translateError(Throwable error) {
    return error;
  }

  /**
   * Marks the stations as found by this provider, so their prices can be asked again later.
   */
  public final void markStations(final Collection stations) {
    // A null collection is a no-op, and only FuelStation2 elements are tagged; others are skipped.
    if (stations == null) {
      return;
    }
    for (final Object station : stations) {
      if (station instanceof FuelStation2) {
        ((FuelStation2) station).namespace = this.name;
      }
    }
  }

  public List newList() {
    return new ArrayList<>();
  }

  public Set getSet() {
    return createSet();
  }

  /**
   * True for FranceStationProvider and its subclasses only.
   */
  public boolean isPrimary() {
    return this instanceof FranceStationProvider;
  }

  public boolean isOptional() {
    return false;
  }

  public boolean isFlagged() {
    return false;
  }

  public abstract Set createSet();

  public abstract NavigableSet getRange(double filter);

  public abstract Region2 createDefault();

  public abstract ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean byMonth, double filter, double key, double lower);

  public ListHolder2 buildRecord(PriceRequest priceType, FuelType fuelType, double filter, double key) throws JSONException {
    return null;
  }

  public ConcurrentSkipListSet buildSet(Collection results, FuelType fuelType, double filter, double key) throws JSONException {
    return StationSets.newSet(StationSets.DEFAULT_ORDER);
  }

}
