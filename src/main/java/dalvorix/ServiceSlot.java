/*
 * Holds a key, a policy and a store, plus a mutable connection and two callbacks built with this
 * slot and ids 0 and 1.
 */
package dalvorix;

public final class ServiceSlot {
   public SlotConnection connection;
   public final SlotCallback primaryCallback = new SlotCallback(this, 0);
   public final SlotCallback secondaryCallback = new SlotCallback(this, 1);
   public final CallbackInitializer policy;
   public final AdUnitId store;
   public final String key;

   public ServiceSlot(String key, CallbackInitializer policy, AdUnitId store) {
      this.key = key;
      this.policy = policy;
      this.store = store;
   }
}
