/*
 * Checked exception that carries only a message and adds no state or behavior.
 */
package dalvorix;

public final class InvalidInputException extends Exception {

    public InvalidInputException(String message) {
        super(message);
    }
}
