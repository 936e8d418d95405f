/*
 * Callback that forwards animation start and stop events, with their animation type, to static
 * hooks on its owning ThemedTextView.
 */
package dalvorix;

public class ForwardingCallback extends CallbackBase {
   public final ThemedTextView owner;

   public ForwardingCallback(ThemedTextView owner) {
      super(3, owner);
      this.owner = owner;
   }

   @Override
   public final void onStart(int animationType) {
      ThemedTextView.notifyStart(this.owner, animationType);
   }

   @Override
   public final void onStop(int animationType) {
      ThemedTextView.notifyStop(this.owner, animationType);
   }
}
