/*
 * Unchecked exception that carries a message together with the underlying cause.
 */
package dalvorix;

public final class ChainedRuntimeException extends RuntimeException
{
   public ChainedRuntimeException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
