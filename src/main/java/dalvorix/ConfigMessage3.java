/*
 * Generated message with count, enabled and version fields, whose default instance is built and
 * registered once in the static block.
 */
package dalvorix;

public final class ConfigMessage3 extends GeneratedMessageBase {
   private static final ConfigMessage3 DEFAULT_INSTANCE;
   private int count;
   private boolean enabled;
   private int version;

   static {
      ConfigMessage3 instance = new ConfigMessage3();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(ConfigMessage3.class, instance);
   }

   @Override
   public final Object dispatch(int method) {
      // Maps requests by number: 1 returns byte 1, 3 the info table, 4 a fresh instance, 5 a
      // wrapper of the default and 6 the default itself; 2 and any other value reach throw null,
      // which raises NullPointerException.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
               }
            } else {
               return new ConfigMessage3();
            }
         } else {
            Object[] objects = new Object[]{"", "", DefaultFactory.FIELDS, ""};
            ConfigMessage3 instance = DEFAULT_INSTANCE;
            return new MessageInfoTable(instance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
