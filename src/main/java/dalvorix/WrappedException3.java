/*
 * Checked exception whose only job is to carry another exception as its cause.
 */
package dalvorix;

public final class WrappedException3 extends Exception {
    public WrappedException3(Exception exc) {
        super(exc);
    }
}
