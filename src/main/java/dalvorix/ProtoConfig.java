/*
 * Message class holding a header, a version and two byte payloads, built around one static default
 * instance. The static block creates that instance and passes it, with the class, to jo5.t.
 * parseFrom, newBuilder and parser all delegate to jo5 methods called on that instance. v answers
 * the codes mapped by ProtoUtil.getMethodKind with the default instance, message info, a new
 * instance, a builder, the constant 1 or a lazily created shared parser.
 */
package dalvorix;

public final class ProtoConfig extends jo5 {
  private static final ProtoConfig defaultInstance;

  static {
      defaultInstance = new ProtoConfig();
      jo5.t(ProtoConfig.class, defaultInstance);
  }

  private int bitField;
  private Header header;
  private int version;
  /**
   * Both payloads start as vn5.n rather than null, so their getters return null only if a setter
   * stored null.
   */
  private vn5 payload =
      vn5.n;
  private vn5 fallbackPayload =
      vn5.n;

  private static volatile MessageParser parser;

  public static ProtoConfig parseFrom(vn5 paramByteString, co5 paramExtensionRegistry)
      {
    return (ProtoConfig) jo5.m(defaultInstance, paramByteString, paramExtensionRegistry);
  }

  public static ProtoConfigBuilder newBuilder() {
    return (ProtoConfigBuilder) defaultInstance.q();
  }

  @Override
  public final Object v(int type, jo5 paramObject) {
    switch (ProtoUtil.getMethodKind(type)) {
      case 5:
        return defaultInstance;
      case 2:
        return new RawMessageInfo2(defaultInstance,
                "",
                new Object[]{"", "", "", "", ""});
      case 3:
        return new ProtoConfig();
      case 4:
        return new ProtoConfigBuilder(defaultInstance);
      case 0:
        return (byte) 1;
      case 6:
        // Double-checked locking on the volatile field: the unlocked read serves the common case.
        // The re-read inside the lock keeps two threads from each creating a SettingsHolder.
        MessageParser parsr = parser;
        if (parsr == null) {
          synchronized (ProtoConfig.class) {
            parsr = parser;
            if (parsr == null)
            {
              parser = parsr = new SettingsHolder(defaultInstance);
            }
          }
        }
        return parsr;
      default:
        // Any unlisted kind ends in throw null, which raises a NullPointerException.
        throw null;
    }
  }

  public static ProtoConfig getDefaultInstance() {
    return defaultInstance;
  }

  public static MessageParser parser() {
    return defaultInstance.o();
  }

  public final int getVersion() {
    return this.version;
  }

  public final Header getHeader() {
    // A header that was never set reads as Header.getDefaultHeader() rather than null.
    return this.header == null ? Header.getDefaultHeader() : this.header;
  }

  public final vn5 getPayload() {
    return this.payload;
  }

  public final vn5 getFallbackPayload()
  {
    return this.fallbackPayload;
  }

  public final void setHeader(final Header hdr)
  {
    this.header = hdr;
    // Bit 1 of bitField records that a header was set; the payload setters set no bit.
    this.bitField |= 1;
  }

  public final void setPayload(final ByteStringBuilder compressedMsgBuilder) {
    this.payload = compressedMsgBuilder;
  }

  public final void setFallbackPayload(final ByteStringBuilder compressedMsgBuilder) {
    this.fallbackPayload = compressedMsgBuilder;
  }
}
