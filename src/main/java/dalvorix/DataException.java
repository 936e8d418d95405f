/*
 * A checked exception type with no members of its own.
 */
package dalvorix;

public final class DataException extends Exception {
}
