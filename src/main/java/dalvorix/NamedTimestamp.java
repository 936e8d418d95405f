/*
 * An immutable pair of a name and a long timestamp, with no validation of either.
 */
package dalvorix;

public final class NamedTimestamp {
   public final String name;
   public final long timestamp;

   public NamedTimestamp(String name, long timestamp) {
      this.timestamp = timestamp;
      this.name = name;
   }
}
