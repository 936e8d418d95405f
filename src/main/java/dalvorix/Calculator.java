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
   * Each instance registers itself in the shared registry under its name, so a later one with the
   * same name replaces it.
   */
  public Calculator(String name) {
    this.name = name;
    ((ConcurrentSkipListMap) ToolbarHolder.getInstance().registry).put(name, this);
  }

  public Throwable translateError(Throwable error) {
    return error;
  }

  public List newList() {
    return new ArrayList<>();
  }

  public Set getSet() {
    return createSet();
  }

  /**
   * Only FranceStationProvider instances count as primary.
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

  public abstract ConcurrentSkipListSet computeSeries(FuelType2 fuelType, boolean byMonth, double filter, double key, double lower);

  /**
   * Unless overridden, this returns null and buildSet returns an empty wrapped set.
   */
  public ListHolder2 buildRecord(PriceRequest priceType, FuelType2 fuelType, double filter, double key) throws JSONException {
    return null;
  }

  public ConcurrentSkipListSet buildSet(Collection results, FuelType2 fuelType, double filter, double key) throws JSONException {
    return Preconditions2.wrap(Preconditions2.EMPTY);
  }

}
