/*
 * Pairs a field name with a map of properties and gives the pair value semantics. equals and
 * hashCode both use the name and the map, so descriptors built separately with equal parts match.
 * of() builds a descriptor whose properties are an empty map.
 */
package dalvorix;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      this.properties = properties;
   }

   public static FieldDescriptor of(String name) {
      return new FieldDescriptor(name, Collections.emptyMap());
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof FieldDescriptor)) return false;
      FieldDescriptor fieldDescriptor = (FieldDescriptor) o;

      return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
   }

   @Override
   public final int hashCode() {
      // Uses the name hash times 31 plus the map hash, the same two parts equals compares, so
      // equal descriptors hash alike.
      return properties.hashCode() + (name.hashCode() * 31);
   }

   @Override
   public final String toString() {
      // Prints only the property values, not their keys.
      return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
   }
}
