/*
 * Subclass of BaseSet that only forwards the given set to the superclass constructor.
 */
package dalvorix;

import java.util.Set;

public final class SetWrapper extends BaseSet {
  public SetWrapper(Set set) {
    super(set);
  }
}
