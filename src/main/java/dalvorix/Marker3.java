/*
 * Declares an empty interface that types can implement as a tag.
 */
package dalvorix;

public interface Marker3 {
  
}
