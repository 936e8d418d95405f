/*
 * Answers numbered requests about ProtoMessage5 with one of several objects: a byte, an n26 built
 * from the default instance, a fresh instance, a builder, or the default instance itself. The
 * static block creates and registers that default instance once.
 */
package dalvorix;

public final class ProtoMessage5 extends GeneratedMessageBase {
   private Object value;
   private int bitField = 0;

   @Override
   public final Object dynamicMethod(int method) {
      // Subtracting one means method 1 gives the byte, 3 the n26, 4 a new instance, 5 a builder
      // and 6 the default; 2 and any other value reach throw null, which raises
      // NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2: {
            Object[] objects = new Object[] { "", "", FirstOptionMessage.class, SecondOptionMessage.class };
            String info = "";
            return new n26(DEFAULT_INSTANCE, info, objects);
         }
         case 3:
            return new ProtoMessage5();
         case 4:
            return new ProtoMessage5Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   private static final ProtoMessage5 DEFAULT_INSTANCE;

   static {
      ProtoMessage5 defaultInstance = new ProtoMessage5();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefaultInstance(ProtoMessage5.class, defaultInstance);
   }
}
