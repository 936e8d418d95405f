/*
 * Message type with three private int fields, whose runtime operations are served by
 * dynamicMethod. A shared default instance is registered with the base class when the class loads.
 */
package dalvorix;

public final class RefuelingProto extends GeneratedMessageBase {
   private static final RefuelingProto DEFAULT_INSTANCE = new RefuelingProto();
   private int count_;
   private int size_;
   private int flags_;

   @Override
   public final Object dynamicMethod(int type) {
      // Operation codes are shifted down by one. Code 1 returns byte 1, 3 the message layout info,
      // 4 a new empty message, 5 a builder and 6 the default instance. Any other code, including
      // 2, throws NullPointerException.
      switch (type - 1) {
            case 0:
               return (byte) 1;
            case 2:
               Object[] objects = new Object[]{"", "", Clock2.FIELD_VERIFIER, ""};
               return new MessageInfoData(DEFAULT_INSTANCE, "", objects);
            case 3:
               return new RefuelingProto();
            case 4:
               return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
               return DEFAULT_INSTANCE;
            default:
               throw null;
         }
   }

   static {
      // Runs after DEFAULT_INSTANCE is assigned, because static initializers execute in source
      // order.
      GeneratedMessageBase.registerDefaultInstance(RefuelingProto.class, DEFAULT_INSTANCE);
   }
}
