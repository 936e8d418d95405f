/*
 * Message type with two boolean flags and a presence bit field, registering its shared default
 * instance at class load.
 */
package dalvorix;

public final class ProtoFlags2 extends GeneratedMessageBase {
   private static final ProtoFlags2 DEFAULT_INSTANCE;
   private int bitField;
   private boolean enabled;
   private boolean verbose;

   static {
      ProtoFlags2 defaultInstance = new ProtoFlags2();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefaultInstance(ProtoFlags2.class, defaultInstance);
   }

   @Override
   public final Object invokeMethod(int method) {
      // Codes count from 1: 1 yields byte 1, 3 a three-entry info, 4 a fresh message, 5 a default
      // wrapper, 6 the default itself; 2 and unknown codes throw null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }
                  return DEFAULT_INSTANCE;
               }
               return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            }
            return new ProtoFlags2();
         }
         Object[] objects = new Object[]{"", "", ""};
         ProtoFlags2 defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      }
      return (byte)1;
   }
}
