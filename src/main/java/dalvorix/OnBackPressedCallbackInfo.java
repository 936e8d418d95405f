/*
 * Pairs a back-press callback with an optional cu0 owner and gives the pair value semantics. The
 * callback goes through Preconditions2.requireNonNull when constructed, while the owner may be
 * null.
 */
package dalvorix;

public final class OnBackPressedCallbackInfo {
   public final cu0 owner;
   public final OnBackPressedHandler callback;

   public OnBackPressedCallbackInfo(OnBackPressedHandler callback, cu0 owner) {
      Preconditions2.requireNonNull("callback", callback);
      this.callback = callback;
      this.owner = owner;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnBackPressedCallbackInfo)) return false;
      OnBackPressedCallbackInfo ob = (OnBackPressedCallbackInfo) other;
      // Both fields are compared through Preconditions2.areEqual, the callback first.
      if (!Preconditions2.areEqual(callback, ob.callback)) return false;
      if (!Preconditions2.areEqual(owner, ob.owner)) return false;
      return true;
   }

   @Override
   public final int hashCode() {
      // A null owner adds 0, so the hash then equals callback.hashCode() * 31.
      return callback.hashCode() * 31 + (owner == null ? 0 : owner.hashCode());
   }

   @Override
   public final String toString() {
      return "OnBackPressedCallbackInfo(callback=" + callback + ", owner=" + owner + ")";
   }
}
