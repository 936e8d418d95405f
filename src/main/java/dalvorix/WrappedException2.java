/*
 * A WrappedIoException subclass whose constructor only passes the cause on.
 */
package dalvorix;

public final class WrappedException2 extends WrappedIoException {

  public WrappedException2(Throwable cause) {
    super(cause);
  }
}
