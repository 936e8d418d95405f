/*
 * Declares no members, so implementing it adds only the type tag.
 */
package dalvorix;

public interface Tagged2 {
}
