/*
 * Validates latitude and longitude ranges, rejecting NaN and out-of-range values with
 * IllegalArgumentException.
 */
package dalvorix;

/** Range checks for geographic coordinates. */
public abstract class GeoUtils {

  public static final int MIN_ZOOM = 0;

  static {
    Math.log(2.0);
  }
  
  /**
   * Accepts the closed range from -90 to 90, so both ends pass.
   */
  public static void checkLatitude(double latitude) {
    if (Double.isNaN(latitude) || latitude < -90 || latitude > 90) {
      throw new IllegalArgumentException("invalid latitude: " + latitude);
    }
  }

  public static void checkLongitude(double longitude) {
    if (Double.isNaN(longitude) || longitude < -180 || longitude > 180) {
      throw new IllegalArgumentException("invalid longitude: " + longitude);
    }
  }
}
