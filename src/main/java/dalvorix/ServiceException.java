/*
 * A CodedException built either from a code and a message, or from a message and a cause, passed
 * straight to the superclass.
 */
package dalvorix;

public class ServiceException extends CodedException {
    public ServiceException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
