/*
 * Declares an empty final class with no fields or methods.
 */
package dalvorix;

public final class Placeholder {

}
