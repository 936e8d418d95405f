/*
 * A lite protobuf message class that registers one shared default instance when the class loads.
 */
package dalvorix;

public final class ProtoRecord extends ProtoLiteBase {
	private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
	static {
		ProtoLiteBase.registerDefault(ProtoRecord.class, DEFAULT_INSTANCE);
	}
	private int zzd;
	private ProtoList zze = ProtoLists.EMPTY;
	private String zzg = "";
	private int zzf;

	@Override
	public final Object dynamicMethod(int method) {
		// The switch is keyed on method minus 1. Method 1 gives the byte 1, 3 message info, 4 a
		// new record, 5 a builder and 6 the default instance; any other value throws.
		switch (method-1) {
			case 2:
				Object[] objects = {"", "", "", ""};
				return new MessageInfo(DEFAULT_INSTANCE, "", objects);
			case 5:
				return DEFAULT_INSTANCE;
			case 4:
				return new ProtoBuilder(DEFAULT_INSTANCE);
			case 3:
				return new ProtoRecord();
			case 0:
				return Byte.valueOf((byte) 1);
			default:
				throw null;
		}
	}
}
