/*
 * Key wrapping a player core's value set, equal to another key whose value set is equal.
 */
package dalvorix;

import java.util.Objects;

public final class ValueKey {
   public static final ValueKey DEFAULT = new ValueKey(new PlayerCore());
   public final ValueSet value;

   public ValueKey(PlayerCore core) {
      this.value = (ValueSet)core.values;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ValueKey) {
         ValueKey key = (ValueKey)other;
         if (this.value.equals(key.value)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Only value varies in the hash, the rest being constants, so it stays consistent with
      // equals.
      Object[] fields = new Object[]{this.value, null, null, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE};
      return Objects.hash(fields);
   }
}
