/*
 * Generated-style message with four byte-string fields, each starting as ByteString.EMPTY. Each
 * setter also records presence in bitField0. dynamicMethod answers framework requests by code:
 * instances, a builder, the default instance, message info and a lazily built shared parser.
 * parseFrom parses the whole array, then checks initialization.
 */
package dalvorix;

public final class ProtoConfig2 extends GeneratedMessage {

	private int bitField0;
	private ByteString firstValue;
	private ByteString secondValue;
	private ByteString thirdValue;
	private ByteString fourthValue;
	private static final ProtoConfig2 DEFAULT_INSTANCE = new ProtoConfig2();
	/**
	 * Volatile, so the double-checked creation below publishes the parser safely to other threads.
	 */
	private static volatile MessageParser PARSER;

	public ProtoConfig2() {
		firstValue = ByteString.EMPTY;
		secondValue = ByteString.EMPTY;
		thirdValue = ByteString.EMPTY;
		fourthValue = ByteString.EMPTY;
	}

	@Override
	public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
		// Case 0 returns byte 1, cases 3 and 5 return a new and the default instance, and case 4
		// returns a builder. Any unlisted code reaches "throw null", which throws
		// NullPointerException.
		switch (ProtoUtil.getMethodToInvoke(methodToInvoke)) {
		case 0:
			return (byte) 1;
		case 2:
			Object[] objects = { "", "", "", "", "" };
			return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
		case 3:
			return new ProtoConfig2();
		case 4:
			return new TargetRegistry(DEFAULT_INSTANCE);
		case 5:
			return DEFAULT_INSTANCE;
		case 6:
			MessageParser parser = PARSER;
			// Double-checked locking: the field is read again under the class lock, so at most one
			// parser is created and shared.
			if (parser == null) {
				synchronized (ProtoConfig2.class) {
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

	static {
		// Registers the default instance once, when the class loads.
		registerDefaultInstance(ProtoConfig2.class, DEFAULT_INSTANCE);
	}

	public final ByteString getFirstValue() {
		return firstValue;
	}

	public final ByteString getSecondValue() {
		return secondValue;
	}

	public final ByteString getThirdValue() {
		return thirdValue;
	}

	public final ByteString getFourthValue() {
		return fourthValue;
	}

	public static ProtoConfig2 parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtoException {
		// The full array length is parsed. checkInitialized then runs on the result before it is
		// returned.
		GeneratedMessage message = GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, data, data.length, extensionRegistry);
		GeneratedMessage.checkInitialized(message);
		return (ProtoConfig2) message;
	}

	public static TargetRegistry newBuilder() {
		return (TargetRegistry) DEFAULT_INSTANCE.createBuilder();
	}

	public final void setFirstValue(ByteString byteString) {
		// Presence bits are 1, 2, 4 and 8 for fields one to four. For example, setting the first
		// and third values leaves bitField0 at 5.
		bitField0 |= 1;
		firstValue = byteString;
	}

	public final void setSecondValue(ArrayByteString byteString) {
		bitField0 |= 2;
		secondValue = byteString;
	}

	public final void setThirdValue(ByteString byteString) {
		bitField0 |= 4;
		thirdValue = byteString;
	}

	public final void setFourthValue(ArrayByteString byteString) {
		bitField0 |= 8;
		fourthValue = byteString;
	}
}
