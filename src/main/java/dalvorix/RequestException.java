/*
 * CodedException subclass whose constructors pass a code, a cause and an optional message to the
 * superclass.
 */
package dalvorix;

public final class RequestException extends CodedException {

	public RequestException(int errorCode, Exception cause) {
		super(errorCode, cause);
	}

	public RequestException(String message, Exception cause, int errorCode) {
		super(message, cause, errorCode);
	}

}
