/*
 * Message class whose three setters store a value and mark it present in the zza bitmask. A shared
 * default instance is the template for builders, new instances and the lazily created parser. The
 * v method maps a method code through Ordinals.indexOf and returns the object asked for.
 */
package dalvorix;

public final class ConfigMessage4 extends jo5
{
    /**
     * Presence bits are 0x1 for zzb, 0x2 for zzc and 0x4 for zzd; they are set by the setters
     * below and never cleared in this class.
     */
    private int zza;
    private String zzb;
    private String zzf;
    private long zzc;
    private String zzg;
    private boolean zzd;
    private int zze;
    private boolean zzh;
    private boolean zzi;
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public ConfigMessage4() {
        this.zzb = "";
        this.zzf = "";
        this.zzg = "";
    }

    public static ConfigMessage4Builder newBuilder() {
        return (ConfigMessage4Builder)ConfigMessage4.DEFAULT_INSTANCE.q();
    }

    public final void setName(final String name) {
        this.zza |= 0x1;
        this.zzb = name;
    }

    public final void setTimestamp(final long timestamp) {
        this.zza |= 0x2;
        this.zzc = timestamp;
    }

    public final void setEnabled(final boolean enabled) {
        this.zza |= 0x4;
        this.zzd = enabled;
    }

    @Override
    public final Object v(final int method, final jo5 message) {
        final int index = Ordinals.indexOf(method);
        if (index == 0) {
            return (byte) 1;
        }
        // Index 0 returns the byte 1, 2 a field description, 3 a fresh instance, 4 a builder, 5
        // the default instance and 6 the parser. Index 1 and any other index reach throw null,
        // which raises a NullPointerException.
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        if (index == 6) {
                            // The volatile field is read without locking, then rechecked inside
                            // the class lock, so only one SettingsHolder is stored even when
                            // threads race.
                            MessageParser messageParser = ConfigMessage4.PARSER;
                            if (messageParser == null) {
                                synchronized (ConfigMessage4.class) {
                                    messageParser = ConfigMessage4.PARSER;
                                    if (messageParser == null) {
                                        messageParser = new SettingsHolder(ConfigMessage4.DEFAULT_INSTANCE);
                                        ConfigMessage4.PARSER = messageParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        throw null;
                    }
                    return ConfigMessage4.DEFAULT_INSTANCE;
                }
                else {
                    return new ConfigMessage4Builder(ConfigMessage4.DEFAULT_INSTANCE);
                }
            }
            else {
                return new ConfigMessage4();
            }
        }
        else {
            return new RawMessageInfo2(ConfigMessage4.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", ProtoDefaults.verifier, "", "", "", "" });
        }
    }

    static {
        jo5.t(ConfigMessage4.class, DEFAULT_INSTANCE = new ConfigMessage4());
    }
}
