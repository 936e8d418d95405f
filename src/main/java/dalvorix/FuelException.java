/*
 * Exception that only carries a message, passed on to BaseException.
 */
package dalvorix;

public final class FuelException extends BaseException {

    public FuelException(String msg) {
        super(msg);
    }
}
