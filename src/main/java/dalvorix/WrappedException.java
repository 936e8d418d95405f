package dalvorix;

/**
 * Runtime exception that carries an error code along with the underlying cause.
 */
public final class WrappedException extends RuntimeException {
	public final ErrorCode errorCode;
	public final Throwable cause;

	/**
	 * @param errCode the error code
	 * @param cause the underlying exception/error
	 * @see #getCause()
	 */
	public WrappedException(ErrorCode errCode, Throwable cause) {
		super(cause);
		errorCode = errCode;
		this.cause = cause;
	}

	/**
	 * @return the underlying exception/error given to the constructor.
	 */
	@Override
	public final Throwable getCause() {
		return cause;
	}
}
