/*
 * An exception that carries an integer error code beside the usual message and cause.
 */
package dalvorix;

/**
 * An exception that carries a numeric error code.
 */
public class CodedException extends Exception {

    public final int errorCode;

    /**
     * Exception(Throwable) takes the cause's toString as the message.
     */
    public CodedException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public CodedException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public CodedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodedException(String message, Throwable cause) {
        super(message, cause);
        // When no code is given, errorCode is 0.
        this.errorCode = 0;
    }
}
