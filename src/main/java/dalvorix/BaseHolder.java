/*
 * Abstract base type with no fields or behavior beyond a no-argument constructor.
 */
package dalvorix;

public abstract class BaseHolder {
   public BaseHolder() {
   }
}
