/*
 * Holds one WeakHashMap whose entries disappear once their keys are no longer strongly reachable.
 */
package dalvorix;

import java.util.WeakHashMap;

public final class WeakCache {

  public final WeakHashMap cache = new WeakHashMap<>();
}
