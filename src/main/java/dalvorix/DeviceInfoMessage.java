/*
 * Message with two int fields, mode and source, whose presence bits live in bitField0. The static
 * block registers a shared default instance, and newBuilder and v derive builders, fresh instances
 * and one lazily created parser from it.
 */
package dalvorix;

public final class DeviceInfoMessage
  extends jo5
{
  private static final DeviceInfoMessage DEFAULT_INSTANCE = new DeviceInfoMessage();
  private static volatile lp5 PARSER;
  public static final int VERSION_ONE = 1;
  public static final int VERSION_TWO = 2;
  private int bitField0;
  private int mode;
  private int source;
  
  static
  {
    t(DeviceInfoMessage.class, DEFAULT_INSTANCE);
  }
  
  public static la3 newBuilder()
  {
    return (la3)DEFAULT_INSTANCE.q();
  }
  
  @Override
  public final Object v(int methodId, jo5 argument)
  {
    switch (ProtoUtil.ordinal(methodId))
    {
    default: 
      throw null;
    case 0: 
      return Byte.valueOf((byte)1);
    case 2: 
      return new pp5(DEFAULT_INSTANCE, "", new Object[] { "", "", c43.r, "", c43.q });
    case 3: 
      return new DeviceInfoMessage();
    case 4: 
      return new la3(DEFAULT_INSTANCE);
    case 5: 
      return DEFAULT_INSTANCE;
    case 6: 
      // Double-checked creation: the volatile PARSER is re-read under the class lock, so every
      // caller gets the same parser.
      lp5 parser = PARSER;
      if (parser == null) {
        synchronized (DeviceInfoMessage.class)
        {
          if (PARSER == null)
          {
            parser = new io5(DEFAULT_INSTANCE);
            PARSER = parser;
          }
          else
          {
            parser = PARSER;
          }
        }
      }
      return parser;
    }
  }
  
  public final void setMode(int value)
  {
    // Input 1 stores 0, 2 stores 1, 3 stores 2 and 4 stores 4; any other value throws a
    // NullPointerException through throw null. Bit 0x2 marks mode as set.
    int number = 1;
    switch (value)
    {
    default: 
      throw null;
    case 1: 
      number = 0;
      break;
    case 2: 
      break;
    case 3: 
      number = 2;
      break;
    case 4: 
      number = 4;
      break;
    }
    mode = number;
    bitField0 = (0x2 | bitField0);
  }
  
  public final void setSource(int value)
  {
    source = ProtoUtil.ordinal(value);
    // Bit 0x1 marks source as set.
    bitField0 = (0x1 | bitField0);
  }
}
