/*
 * Message type holding an enabled flag and a count. Each setter records in bitField which field
 * was set. v answers numbered requests with a byte, message info, a new instance, a builder, the
 * default instance or a shared parser; the parser is created lazily.
 */
package dalvorix;

public final class SettingsMessage5 extends jo5 {
   private int bitField;
   public static final int STATE_ONE = 1;
   public static final int STATE_TWO = 2;
   private boolean enabled;
   private int count;

   public static SettingsMessage5Builder newBuilder() {
      return (SettingsMessage5Builder) DEFAULT_INSTANCE.q();
   }

   public final void setEnabled(boolean value) {
      // Bit 1 marks enabled and bit 2 marks count, so calling both setters leaves bitField at 3.
      bitField |= 1;
      enabled = value;
   }

   public final void setCount(int value) {
      bitField |= 2;
      count = value;
   }

   @Override
   public final Object v(int method, jo5 arg) {
      // Kinds 0, 2, 3, 4, 5 and 6 are handled; kind 1 and any other value reach throw null, which
      // raises NullPointerException.
      switch (ProtoUtil.getMethodKind(method)) {
         case 0:
            return (byte) 1;
         case 2: {
            Object[] objects = new Object[] { "", "", "" };
            String info = "";
            return new RawMessageInfo2(DEFAULT_INSTANCE, info, objects);
         }
         case 3:
            return new SettingsMessage5();
         case 4:
            return new SettingsMessage5Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking: the unlocked read avoids the lock once the parser exists,
            // the second read under the class lock stops two threads from both creating one, and
            // the volatile field lets other threads see the finished parser.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (SettingsMessage5.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new SettingsHolder(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
         default:
            throw null;
      }
   }

   private static volatile MessageParser PARSER;

   public final boolean isEnabled() {
      return enabled;
   }

   private static final SettingsMessage5 DEFAULT_INSTANCE;

   static {
      // The default instance is created and registered through jo5.t once, when the class loads.
      SettingsMessage5 defaultInstance = new SettingsMessage5();
      DEFAULT_INSTANCE = defaultInstance;
      jo5.t(SettingsMessage5.class, defaultInstance);
   }
}
