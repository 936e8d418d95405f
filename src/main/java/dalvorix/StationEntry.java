/*
 * Gives a PriceRequest its station identity and position: weight is served as latitude and
 * secondary as longitude. The numeric id is either passed in, derived from the identifier, or used
 * to build the identifier.
 */
package dalvorix;

public class StationEntry implements PriceRequest {

 public final long hash;
 public final double secondary;
 public final double weight;
 public final String identifier;

 public StationEntry(String identifier, long hash, double weight, double secondary) {
  this.identifier = identifier;
  this.hash = hash;
  this.weight = weight;
  this.secondary = secondary;
 }

 @Override
 public double getLongitude() {
  return secondary;
 }

 @Override
 public double getLatitude() {
  return weight;
 }

 @Override
 public long getId() {
  return hash;
 }

 @Override
 public String getIdString() {
  return identifier;
 }

 public StationEntry(String identifier, double weight, double secondary) {
  this.identifier = identifier;
  this.weight = weight;
  this.secondary = secondary;
  long hash;
  try {
   // A numeric identifier such as 12345 becomes the id directly.
   hash = Long.parseLong(identifier);
  } catch (Exception e) {
   // non-numeric identifiers are hashed from their bytes
   ChecksumBuilder crc = new ChecksumBuilder();
   byte[] bytes;
   try {
    // Reads the UTF-8 bytes, falling back to the platform default charset if that call throws.
    bytes = identifier.getBytes("utf8");
   } catch (Exception e1) {
    bytes = identifier.getBytes();
   }
   crc.update(bytes);
   // The checksum value is bitwise inverted to form the id.
   hash = ~crc.value;
  }

  this.hash = hash;
 }

 public StationEntry(double weight, double secondary, long hash) {
  this.identifier = Long.toString(hash);
  this.weight = weight;
  this.secondary = secondary;
  this.hash = hash;
 }
}
