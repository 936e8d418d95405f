/*
 * Abstract checked exception base built from a message and an optional cause.
 */
package dalvorix;

public abstract class DalvoRixException extends Exception {
   public DalvoRixException(String message) {
      super(message);
   }

   public DalvoRixException(String message, Throwable cause) {
      super(message, cause);
   }
}
