/*
 * An IllegalStateException subtype with a message-only constructor and no added state.
 */
package dalvorix;

public final class StateCheckException extends IllegalStateException {
   public StateCheckException(String message) {
      super(message);
   }
}
