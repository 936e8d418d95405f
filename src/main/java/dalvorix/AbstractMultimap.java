/*
 * Provides the shared behaviour of a multimap whose subclasses supply a view from keys to value
 * collections through createAsMap. That view is built on first use and cached, and value lookup,
 * equality, hashing and the string form all read from it.
 */
package dalvorix;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap {
  public transient Set keySet;
  public transient Map asMap;
  public transient Collection values;

  public AbstractMultimap() {
  }

  public AbstractMultimap(int i) {
  }

  public abstract Map createAsMap();

  public abstract Collection createValues();

  public boolean containsValue(Object obj) {
    Iterator it = asMap().values().iterator();
    while (it.hasNext()) {
      if (((Collection) it.next()).contains(obj)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The view is built only while the field is null, so later calls return the same instance.
   */
  public Map asMap() {
    Map map = this.asMap;
    if (map == null) {
      Map values = createAsMap();
      this.asMap = values;
      return values;
    }
    return map;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    return obj instanceof AbstractMultimap ? asMap().equals(((AbstractMultimap) obj).asMap())
        : false;
  }

  @Override
  public final int hashCode() {
    return asMap().hashCode();
  }

  @Override
  public final String toString() {
    return asMap().toString();
  }
}
