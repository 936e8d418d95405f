/*
 * Immutable holder that wraps a single int value.
 */
package dalvorix;

public final class IntValue {
   public final int value;

   public IntValue(final int value) {
      this.value = value;
   }
}
