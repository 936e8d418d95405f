/*
 * Checked exception declaring no members beyond those of Exception.
 */
package dalvorix;

public final class ImmutableCollectionException extends Exception {

}
