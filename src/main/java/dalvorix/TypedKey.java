/*
 * Identifies something by a KeyType plus a string id. Two keys are equal only when both are
 * exactly TypedKey and both parts match. The hash is computed from the same two parts.
 */
package dalvorix;

import java.util.Arrays;

public final class TypedKey {
   public final KeyType type;
   public final String id;

   public TypedKey(KeyType type, String id) {
      this.type = type;
      this.id = id;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (obj.getClass().equals(TypedKey.class)) {
         TypedKey that = (TypedKey) obj;
         // Each part matches when it is the same reference or equal by equals.
         return (this.type == that.type || this.type.equals(that.type)) &&
                  (this.id == that.id || this.id.equals(that.id));
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[] { this.type, this.id });
   }

   @Override
   public final String toString() {
      return t62.f.h(this, false);
   }
}
