/*
 * Adds no members of its own; it only narrows Listenable to a named subtype.
 */
package dalvorix;

public interface TypedListenable extends Listenable {
}
