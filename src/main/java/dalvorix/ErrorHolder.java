/*
 * Abstract holder whose subclasses supply a Throwable through getError.
 */
package dalvorix;

public abstract class ErrorHolder {
    public abstract Throwable getError();
}
