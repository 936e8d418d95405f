/*
 * Message type with a single long count and a presence bit field, whose shared default instance is
 * created and registered when the class loads.
 */
package dalvorix;

public final class ProtoCounter extends GeneratedMessageBase {
   private static final ProtoCounter DEFAULT_INSTANCE;
   private int bitField;
   private long count;

   static {
      ProtoCounter defaultInstance = new ProtoCounter();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefaultInstance(ProtoCounter.class, defaultInstance);
   }

   @Override
   public final Object invokeMethod(int method) {
      // Request 1 returns byte 1, 3 the message info, 4 a new message, 5 a wrapper around the
      // default, 6 the default; others throw NullPointerException.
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
            return new ProtoCounter();
         }
         Object[] objects = new Object[]{"", ""};
         ProtoCounter defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      }
      return (byte)1;
   }
}
