/*
 * Immutable wrapper around one LocationData reference set at construction.
 */
package dalvorix;

public final class LocationHolder {
   public final LocationData location;

   public LocationHolder(LocationData location) {
      this.location = location;
   }
}
